/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.listener;

/** Told when a banner's view becomes visible or hidden. */
public interface VisibilityChangeListener {
    void onVisibilityChange(boolean visible);
}
