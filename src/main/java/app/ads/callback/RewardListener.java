package app.ads.callback;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;

/**
 * Adds rewarded-video playback events to the per-line-item ad state callbacks.
 */
public interface RewardListener extends AdStateListener{

    void onRewardStart(String lineItemId);

    void onRewarded(String lineItemId, RewardedVideoAd.RewardItem rewardItem);

    void onRewardClosed(String lineItemId);

    void onRewardShown(String lineItemId);
}
