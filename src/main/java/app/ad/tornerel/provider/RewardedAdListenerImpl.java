/*
 * Forwards each Tornerel rewarded-video SDK event to the provider that registered it. Clicks,
 * closes, load failures and loads go to the provider's callback, and rewards go to the provider's
 * listener cast to RewardedAdListener. Shown and reward-failed events are only logged, and video
 * start and completion do nothing. The provider's rewarded ad must be set before the SDK reports a
 * load, because onAdLoaded reads the ready line item through it.
 */
package app.ad.tornerel.provider;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;

import ad.presenter.mix.RewardedAdListener;

/**
 * Rewarded에 대한 광고 전환을 위한 리스너
 */
public class RewardedAdListenerImpl implements RewardedVideoAdListener {
    public final RewardedVideoAdProvider provider;

    public RewardedAdListenerImpl(RewardedVideoAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAdClicked() {
        RewardedVideoAdProvider.logger.info("==> onAdClicked, " + provider.adUnit);
        provider.callback.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        RewardedVideoAdProvider.logger.info("==> onAdClosed., " + provider.adUnit);
        provider.callback.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(AdError error) {
        RewardedVideoAdProvider.logger.info("==> onRewardedVideoAdFailedToLoad. Error: " + error + ", " + provider.adUnit);
        // The AdError is turned into text prefixed with "Error: ", so the callback gets a string
        // rather than the error object.
        provider.callback.onAdFailed("Error: " + error);
    }

    @Override
    public void onAdLoaded() {
        // Reads the line item from the provider's current ad through getRewardedVideoAd, so this
        // depends on rewardedVideoAd being non-null when the load is reported.
        RewardedVideoAdProvider.logger.info("==> onAdLoaded, , Line Item: "
                + RewardedVideoAdProvider.getRewardedVideoAd(provider).getReadyLineItem().getName());
        provider.callback.onAdLoaded();
    }

    @Override
    public void onAdShown() {
        RewardedVideoAdProvider.logger.info("onAdShown");
    }

    @Override
    public void onRewardFailed() {
        RewardedVideoAdProvider.logger.info("onRewardFailed");
    }

    @Override
    public void onRewarded(final RewardedVideoAd.RewardItem rewardItem) {
        RewardedVideoAdProvider.logger.info("==> onRewarded. " + provider.adUnit + ", " + (null == rewardItem ? "RewardItem is null" : ("Type: " + rewardItem.getType() + ", amount: " + rewardItem.getAmount())));
        // The reward is forwarded only while a listener is attached. The provider's destroy sets
        // it to null, so rewards that arrive after destroy are only logged.
        if (null != provider.listener) {
            ((RewardedAdListener) provider.listener).onRewarded();
        }
    }

    @Override
    public void onVideoCompleted() {

    }

    @Override
    public void onVideoStarted() {

    }
}
