/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.model;

/** Banner size of a line item; the server sends it as "banner_size". */
public enum BannerAdSize {
    BANNER_320_50(1, "320x50"),
    BANNER_300_250(2, "300x250"),
    BANNER_320_100(3, "320x100"),
    BANNER_468_60(4, "468x60"),
    BANNER_728_90(5, "728x90"),
    SMART_BANNER(6, "Smart");

    private final int size;
    private final String desc;

    BannerAdSize(int size, String desc) {
        this.size = size;
        this.desc = desc;
    }

    public static BannerAdSize getSize(int size) {
        for (BannerAdSize bannerAdSize : values()) {
            if (bannerAdSize.size == size) return bannerAdSize;
        }
        return BANNER_320_50;
    }

    public static String getDesc(int size) {
        return getSize(size).desc;
    }
}
