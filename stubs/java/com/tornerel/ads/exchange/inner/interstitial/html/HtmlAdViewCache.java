/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.inner.interstitial.html;

import java.util.HashMap;
import java.util.Map;

/** The loaded HTML interstitial views of this process, keyed by their markup (the key the activity is started with). */
public class HtmlAdViewCache {
    private static HtmlAdViewCache instance;
    private final Map<String, HtmlAdView> views = new HashMap<>();

    public static synchronized HtmlAdViewCache getInstance() {
        if (instance == null) instance = new HtmlAdViewCache();
        return instance;
    }

    public synchronized void put(String key, HtmlAdView view) { views.put(key, view); }
    public synchronized HtmlAdView get(String key) { return views.get(key); }
}
