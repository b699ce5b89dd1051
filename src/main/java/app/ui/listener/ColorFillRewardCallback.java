/*
 * Routes rewarded video events to the fill activity. It shows the ad once it loads, shows a dialog
 * if loading fails, warns if the ad is closed early, and runs pending actions once the reward is
 * earned.
 */
package app.ui.listener;

import ads.reward.RewardedVideoController;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillRewardCallback implements RewardedVideoController.RewardedVideoCallback {

    public final ColorFillActivity activity;

    public ColorFillRewardCallback(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(String placementId) {
        activity.showRewardAd();
    }

    @Override
    public void onAdLoadFailed(String placementId) {
        // A new dialog fragment is created and shown under this tag each time loading fails.
        new ColorFillActivity.PaintBucketDialogFragment().showDialog(activity, "LoadRewardVideoFailedDialogFragment");
    }

    @Override
    public void onAdClosedWithoutReward(String placementId) {
        ColorFillActivity.showRewardNotCompletedDialog(activity);
    }

    @Override
    public void onAdClosedAndRewarded(String placementId) {
        activity.handlePendingActions();
    }
}
