/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.listener;

/** An AdListener that ignores every event; callers override the ones they need. */
public class SimpleAdListener implements AdListener {
    @Override public void onAdLoaded() { }
    @Override public void onAdFailedToLoad(AdError error) { }
    @Override public void onAdShown() { }
    @Override public void onAdClicked() { }
    @Override public void onAdClosed() { }
}
