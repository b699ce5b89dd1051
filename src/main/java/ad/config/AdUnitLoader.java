/*
 * Decides whether an ad unit for a key can be served from cache or must be fetched. It compares
 * the time since the last request stored for this key with the global config's refresh interval.
 * When less time has passed, it hands the cached unit straight to the listener; otherwise it asks
 * the manager to request the unit from the global config's API host, passing the cached unit along
 * as a fallback.
 */
package ad.config;

import android.content.Context;

import com.tornerel.ads.core.api.utils.LogUtil;

import ad.banner.AdUnitRequestCallback;

public class AdUnitLoader implements Runnable {
    public final AdConfigRequest manager;
    public final Context context;
    public final String key;
    public final AdConfigRequest.AdUnitListener listener;

    public AdUnitLoader(AdConfigRequest manager, Context context, String key, AdConfigRequest.AdUnitListener listener) {
        this.manager = manager;
        this.context = context;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void run() {
        AdServerConfig globalConfig = manager.getGlobal(context);
        AdUnitConfig localAdUnit;

        String requestTimeKey = manager.getAdUnitRequestTimeKey(key);
        long lastRequestTime = manager.getLastRequestTime(context, requestTimeKey);

        long currentTime = System.currentTimeMillis();
        manager.onResponse("lastTime: " + lastRequestTime + "ms, currentTime: " + currentTime + "ms");

        // Example: last request at 1,000 ms and now 61,000 ms gives 60,000; with a refresh
        // interval of 60,000 the strict less-than check fails, so a request is made.
        long interval = currentTime - lastRequestTime;
        manager.onResponse("TimeInterval: " + interval + "ms, ValidPeriod: " + globalConfig.refreshInterval + "ms");

        // Loaded before the branch because both outcomes need it: returned directly when fresh, or
        // passed on as the fallback for failed requests.
        localAdUnit = manager.getLocalAdUnit(context, key);
        LogUtil.d("ConfigRequest", (localAdUnit != null) ? ("Has Local AdUnit") : ("Don't Has Local AdUnit"));

        // When fresh, the cached unit is returned as is, so an empty cache still yields null
        // without any request.
        if (interval < globalConfig.refreshInterval) {
            // valid period is ok
            LogUtil.d("ConfigRequest", "AdUnit is valid, Finish");

            // return local
            if (listener != null) ((AdUnitRequestCallback) listener).onAdUnitReady(localAdUnit);
        } else {
            // period is expired
            LogUtil.d("ConfigRequest", "AdUnit Is Expired, need request");

            // request server
            String api = globalConfig.getApiHost();
            manager.doRequestAdUnit(context, key, api, localAdUnit, listener);
        }
    }
}
