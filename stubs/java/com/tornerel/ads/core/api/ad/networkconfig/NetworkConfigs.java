/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.networkconfig;

import com.tornerel.ads.core.api.TorneRelAds;

import java.util.HashMap;
import java.util.Map;

/** Network settings by class, for one ad unit; the global ones are TorneRelAds.a's. */
public class NetworkConfigs {
    private final Map<Class<?>, NetworkConfig> configs = new HashMap<>();

    public NetworkConfigs addConfig(NetworkConfig config) {
        configs.put(config.getClass(), config);
        return this;
    }

    public <C> C getNetworkConfig(Class<C> configClass) {
        return configClass.cast(configs.get(configClass));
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
