/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.mediation.helper;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.mediation.networkconfig.GDTAppDownloadListener;

import java.util.Map;

/** What the GDT adapters share: ids from the line item's server extras, error and pattern-type mapping. */
public class GDTHelper {
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_POS_ID = "pos_id";

    public static String getAppId(Map<String, String> serverExtras) {
        return serverExtras.get(KEY_APP_ID);
    }

    public static String getPosId(Map<String, String> serverExtras) {
        return serverExtras.get(KEY_POS_ID);
    }

    public static AdError getAdError(com.qq.e.comm.util.AdError error) {
        return getAdError(error.getErrorCode(), error.getErrorMsg());
    }

    /** GDT's no-fill code is a no fill; every other code is an internal error. */
    public static AdError getAdError(int code, String message) {
        AdError adError = code == com.qq.e.comm.util.AdError.NO_FILL ? AdError.NO_FILL() : AdError.INTERNAL_ERROR();
        return adError.appendError(code, message);
    }

    public static DownAPPConfirmPolicy getDownAPPConfirmPolicy() {
        return DownAPPConfirmPolicy.Default;
    }

    public static String getCallToAction(NativeMediaADData adData) {
        return adData.isAPP() ? "Download" : "View";
    }

    public static void reportAppDownload(NativeMediaADData adData, GDTAppDownloadListener listener) {
        if (listener != null && adData != null && adData.isAPP()) {
            listener.onAppDownload(adData);
        }
    }

    /** GDT pattern types: 1 large image, 2 video, 3 three small images, 4 small image. */
    public static FeedType getFeedType(int adPatternType) {
        switch (adPatternType) {
            case 1: return FeedType.LARGE_IMAGE;
            case 2: return FeedType.VIDEO;
            case 3: return FeedType.GROUP_IMAGE;
            case 4: return FeedType.SMALL_IMAGE;
            default: return FeedType.UNKNOWN;
        }
    }

    public static String getContentType(int adPatternType) {
        return adPatternType == 2 ? "video" : "image";
    }

    public static String getAdPatternTypeDesc(int adPatternType) {
        return adPatternType + " (" + getFeedType(adPatternType) + ")";
    }
}
