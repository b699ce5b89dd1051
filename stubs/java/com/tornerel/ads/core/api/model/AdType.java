/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.model;

/** Ad format of an ad unit or line item; the server sends it as "ad_type". */
public enum AdType {
    Unknown(0, "Unknown"),
    Banner(1, "Banner"),
    Interstitial(2, "Interstitial"),
    Native(3, "Native"),
    RewardedVideo(4, "RewardedVideo"),
    Splash(5, "Splash"),
    FeedList(6, "FeedList"),
    MixView(7, "MixView"),
    MixFullScreen(8, "MixFullScreen");

    private final int type;
    private final String name;

    AdType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static AdType from(int type) {
        for (AdType adType : values()) {
            if (adType.type == type) return adType;
        }
        return Unknown;
    }
}
