/*
 * Adapts RewardedVideoAdListener callbacks onto a BaseRewardedVideoAd. Each event calls the
 * matching notify method on the ad, with no filtering and no state of its own. Load, show, click,
 * close, video and reward events therefore all reach the ad's own handling unchanged.
 */
package ad.model;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;

//激励广告
public class RewardedAdForwarder implements RewardedVideoAdListener {

    public final BaseRewardedVideoAd rewardedAd;

    public RewardedAdForwarder(BaseRewardedVideoAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void onAdLoaded() {
        rewardedAd.notifyAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(AdError adError) {
        rewardedAd.notifyAdLoadFailed(adError);
    }

    @Override
    public void onAdShown() {
        rewardedAd.notifyAdShown();
    }

    @Override
    public void onAdClicked() {
        rewardedAd.notifyAdClicked();
    }

    @Override
    public void onAdClosed() {
        rewardedAd.notifyAdClosed();
    }

    @Override
    public void onVideoStarted() {
        rewardedAd.notifyVideoStart();
    }

    @Override
    public void onVideoCompleted() {
        rewardedAd.notifyVideoCompleted();
    }

    @Override
    public void onRewarded(RewardedVideoAd.RewardItem rewardItem) {
        // The reward item is passed through exactly as received.
        rewardedAd.notifyRewarded(rewardItem);
    }

    @Override
    public void onRewardFailed() {
        rewardedAd.notifyRewardFailed();
    }
}
