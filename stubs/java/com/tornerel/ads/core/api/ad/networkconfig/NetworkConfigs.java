/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.networkconfig;

import com.tornerel.ads.core.api.TorneRelAds;

/** Network settings by class, for one ad unit, else TorneRelAds.a's global ones; the app sets none. */
public class NetworkConfigs {
    public <C> C getNetworkConfig(Class<C> configClass) {
        return null;
    }

    public <C> C getNetworkConfigOrGlobal(Class<C> configClass) {
        C config = getNetworkConfig(configClass);
        return config != null ? config : getGlobalNetworkConfig(configClass);
    }

    public static <C> C getGlobalNetworkConfig(Class<C> configClass) {
        NetworkConfigs global = TorneRelAds.a.getGlobalNetworkConfigs();
        return global == null ? null : global.getNetworkConfig(configClass);
    }
}
