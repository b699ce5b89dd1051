/*
 * Maps rewarded-video controller events onto the rewarded video screen. A load calls
 * onAdDismissed, a load failure or a close without reward each shows a dialog, and a rewarded
 * close starts the fill after a delay. The network name passed to each callback is only received,
 * never used.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.RewardedVideoActivity;

import ads.reward.RewardedVideoController;

public class RewardedVideoAdListener2 implements RewardedVideoController.RewardedVideoCallback {
    public final RewardedVideoActivity activity;

    public RewardedVideoAdListener2(RewardedVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(String networkName) {
        RewardedVideoActivity.log.debug("==> onAdLoaded");
        // A finished load is handled by calling onAdDismissed on the activity.
        activity.onAdDismissed();
    }

    @Override
    public void onAdLoadFailed(String networkName) {
        RewardedVideoActivity.log.debug("==> showFailedToLoadRewardVideoDialog");
        RewardedVideoActivity.AdCloseCallback failedToLoadRewardVideoDialogFragment = new RewardedVideoActivity.AdCloseCallback();
        failedToLoadRewardVideoDialogFragment.showDialog(activity, "LoadRewardVideoFailedDialogFragment");
    }

    @Override
    public void onAdClosedWithoutReward(String networkName) {
        RewardedVideoActivity.log.debug("==> showRetryViewRewardVideoDialog");
        // A close without the reward opens the AdShowCallback dialog; only onAdClosedAndRewarded
        // reaches startFillAfterDelay.
        RewardedVideoActivity.AdShowCallback retryViewRewardVideoDialogFragment = new RewardedVideoActivity.AdShowCallback();
        retryViewRewardVideoDialogFragment.showDialog(activity, "ViewRewardVideoNotCompletedDialogFragment");
    }

    @Override
    public void onAdClosedAndRewarded(String networkName) {
        RewardedVideoActivity.log.debug("==> onAdClosedAndRewarded");
        activity.startFillAfterDelay();
    }
}
