/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.networkconfig;

/** Base of a network's extra settings (e.g. AdMobGlobalConfig). */
public abstract class NetworkConfig {
}
