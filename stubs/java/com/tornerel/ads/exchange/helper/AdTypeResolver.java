/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.helper;

/** The kind of an exchange creative from its ad type: "vast", "html" or "native". */
public class AdTypeResolver {
    public static String resolve(String adType) {
        if (adType == null) return "";
        String type = adType.toLowerCase();
        if (type.contains("vast") || type.contains("video")) return "vast";
        if (type.contains("native")) return "native";
        return "html";
    }
}
