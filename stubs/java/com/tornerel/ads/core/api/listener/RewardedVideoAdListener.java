/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.listener;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;

/** AdListener of a rewarded video, with its video and reward events. */
public interface RewardedVideoAdListener extends AdListener {
    void onRewarded(RewardedVideoAd.RewardItem rewardItem);
    void onRewardFailed();
    void onVideoStarted();
    void onVideoCompleted();
}
