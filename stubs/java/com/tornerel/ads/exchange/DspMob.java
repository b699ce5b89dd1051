/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange;

import android.content.Context;

/** Settings of the SDK's own ad exchange (DSP): app id, token, publisher name and domain. */
public class DspMob {
    public static String appId;
    public static String token;
    public static String pubName;
    public static String domain;
    public static String pubModel;
    public static boolean testMode;

    public static void init(Context context, String appId, String token, String pubName, String domain) {
        DspMob.appId = appId;
        DspMob.token = token;
        DspMob.pubName = pubName;
        DspMob.domain = domain;
    }

    public static String getToken() { return token; }
    public static String getPubName() { return pubName; }
    public static String getDomain() { return domain; }
}
