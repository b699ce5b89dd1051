/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.log;

import com.tornerel.ads.core.api.utils.LogUtil;

/** Log of the exchange, through the SDK's LogUtil. */
public class AdLogger {
    public static void log(String tag, String message) {
        LogUtil.d(tag, message);
    }
}
