/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.inner.vast;

import com.tornerel.ads.exchange.inner.vast.model.VastAd;

import java.util.HashMap;
import java.util.Map;

import app.vast.VastAdInfo;

/** The parsed VAST ads of this process, keyed by their markup (the key the player is started with). */
public class VastAdManager {
    private static VastAdManager instance;
    private final Map<String, VastAd> vastAds = new HashMap<>();
    private final Map<String, VastAdInfo> results = new HashMap<>();

    public static synchronized VastAdManager getInstance() {
        if (instance == null) instance = new VastAdManager();
        return instance;
    }

    public synchronized VastAd getVastAd(String key) { return vastAds.get(key); }
    public synchronized void putVastAd(String key, VastAd ad) { vastAds.put(key, ad); }
    public synchronized VastAdInfo getResult(String key) { return results.get(key); }
    public synchronized void putResult(String key, VastAdInfo info) { results.put(key, info); }

    /** What the player shows for the key, from either cache. */
    public synchronized VastAdInfo getInfo(String key) {
        VastAd ad = vastAds.get(key);
        return ad != null ? ad.info : results.get(key);
    }
}
