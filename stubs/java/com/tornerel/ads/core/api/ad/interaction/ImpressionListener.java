/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.interaction;

/** Visibility events of a checked ad view: visible, hidden, and its impression. */
public interface ImpressionListener {
    void onVisible();
    void onHiden();
    void onImpression();
}
