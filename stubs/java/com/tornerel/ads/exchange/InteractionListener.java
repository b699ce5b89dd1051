/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange;

/** Impression and click of a registered exchange native ad view. */
public interface InteractionListener {
    void onImpression();
    void onClicked();
}
