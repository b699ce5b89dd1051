/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.utils;

import android.util.Log;

import com.tornerel.ads.core.api.TorneRelAds;

/** The SDK's log: debug and info lines only while TorneRelAds logging is on. */
public class LogUtil {
    private static boolean enabled() {
        return TorneRelAds.a.isLogEnable();
    }

    public static void d(String tag, String msg) {
        if (enabled()) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (enabled()) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
