/*
 * Forwards rewarded video SDK events from one RewardedAdController to that controller's callback,
 * logging each event with the controller's adUnit. A load maps to onAdLoaded, a failure to
 * onAdFailed, leaving the app to onAdClicked and a close to onAdClosed. The reward goes to the
 * controller's presenter listener instead, and open, start and completion are only logged.
 */
package app.admob.provider;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import app.log.LogHelper;
import app.ad.listener.ExtendedClickListener;

public class RewardedAdListener implements RewardedVideoAdListener {
    public final RewardedAdController controller;

    public RewardedAdListener(RewardedAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onRewarded(RewardItem item) {
        // The reward detail reads, for example, "Type: coins, amount: 10"; a null item is logged
        // as such instead of being dereferenced.
        LogHelper.appendAndLog(LogHelper.startLog("==> onRewarded. ").append(controller.adUnit).append(", "),
                item == null ? "RewardItem is null"
                        : LogHelper.startLog("Type: ").append(item.getType()).append(", amount: ").append(item.getAmount()).toString(),
                RewardedAdController.log);
        // The local copy keeps the null check and the call on the same value; the cast requires
        // any listener set on the controller to be an ad.presenter.mix.RewardedAdListener,
        // otherwise a ClassCastException is thrown.
        ExtendedClickListener listener = controller.listener;
        if (listener != null) {
            ((ad.presenter.mix.RewardedAdListener) listener).onRewarded();
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        LogHelper.appendAndLog(LogHelper.startLog("==> onRewardedVideoAdClosed., "), controller.adUnit, RewardedAdController.log);
        controller.callback.onAdClosed();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int err) {
        LogHelper.appendAndLog(LogHelper.startLogWithInt("==> onRewardedVideoAdFailedToLoad. ErrorCode: ", err, ", "), controller.adUnit, RewardedAdController.log);
        // The integer error code is passed on as text, e.g. code 3 becomes "ErrorCode: 3".
        controller.callback.onAdFailed("ErrorCode: " + err);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        LogHelper.appendAndLog(LogHelper.startLog("==> onRewardedVideoAdLeftApplication. It is when ad clicked., "), controller.adUnit, RewardedAdController.log);
        // Leaving the application is the only SDK signal reported as a click.
        controller.callback.onAdClicked();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        LogHelper.appendAndLog(LogHelper.startLog("==> onRewardedVideoAdLoaded, "), controller.adUnit, RewardedAdController.log);
        controller.callback.onAdLoaded();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        LogHelper.appendAndLog(LogHelper.startLog("==> onRewardedVideoAdOpened. , "), controller.adUnit, RewardedAdController.log);
    }

    @Override
    public void onRewardedVideoCompleted() {
        LogHelper.appendAndLog(LogHelper.startLog("==> onRewardedVideoCompleted, "), controller.adUnit, RewardedAdController.log);
    }

    @Override
    public void onRewardedVideoStarted() {
        LogHelper.appendAndLog(LogHelper.startLog("==> onRewardedVideoStarted., "), controller.adUnit, RewardedAdController.log);
    }
}
