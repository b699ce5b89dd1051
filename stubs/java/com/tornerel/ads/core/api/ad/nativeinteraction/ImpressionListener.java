/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.nativeinteraction;

/** Listener of the tree's InteractionChecker: first (or repeated) impression, and hide. */
public interface ImpressionListener {
    void onImpression(boolean first);
    void onHide();
}
