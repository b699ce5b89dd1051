/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange;

/** Result of an exchange native ad load. */
public interface NativeAdListener {
    void onAdLoaded(ExchangeNativeAd.NativeAdData data);
    void onAdFailedToLoad(ExchangeAdError error);
}
