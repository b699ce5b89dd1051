/*
 * Adds rewarded-video events to the general ad callbacks: video start and completion, and reward
 * granted or failed.
 */
package app.ads.callback;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;

public interface RewardListener extends AdStateListener{

    void onRewardFailed(String lineItemId);

    void onRewarded(String lineItemId, RewardedVideoAd.RewardItem rewardItem);

    void onVideoCompleted(String lineItemId);

    void onVideoStarted(String lineItemId);
}
