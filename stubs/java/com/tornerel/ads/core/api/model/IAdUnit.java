/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.model;

/** An ad unit, as ad.config.AdUnitConfig reads it from the server. */
public interface IAdUnit {
    String getName();
    String getId();
    AdType getAdType();
}
