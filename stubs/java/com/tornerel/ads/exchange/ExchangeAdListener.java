/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange;

/** Events of an exchange interstitial. */
public interface ExchangeAdListener {
    void onAdLoaded();
    void onAdFailedToLoad(ExchangeAdError error);
    void onAdShown();
    void onAdClicked();
    void onAdClosed();
}
