/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.listener;

/** Events of one ad unit, reported to the app. */
public interface AdListener {
    void onAdLoaded();
    void onAdFailedToLoad(AdError error);
    void onAdShown();
    void onAdClicked();
    void onAdClosed();
}
