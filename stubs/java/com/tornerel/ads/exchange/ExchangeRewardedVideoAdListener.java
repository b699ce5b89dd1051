/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange;

/** Events of an exchange video: those of an interstitial, the video's start and end, and its reward. */
public interface ExchangeRewardedVideoAdListener extends ExchangeAdListener {
    void onVideoStart();
    void onVideoCompleted();
    void onRewarded(ExchangeRewardedVideoAd.RewardItem item);
}
