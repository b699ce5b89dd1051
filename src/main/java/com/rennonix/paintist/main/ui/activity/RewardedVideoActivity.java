/*
 * Base activity that gates opening a picture in ColorFillActivity behind a rewarded video.
 * requestFill stores the chosen ColorFillInfo. Then, depending on remote-config booleans and a
 * one-time preference flag, it either opens the picture directly, shows an ask-or-try dialog or
 * tries to show the video. The RewardedVideoController built in onCreate with the "R_UnlockReward"
 * key is shared by the methods here and gets pause, resume and destroy from the lifecycle, so it
 * must not be used before onCreate. The nested dialog classes call back into the activity through
 * its static helpers.
 */
package com.rennonix.paintist.main.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import ads.reward.RewardedVideoController;
import app.ui.listener.RewardedVideoAdListener2;
import app.ui.listener.RewardedVideoRunnable;
import app.util2.AppPrefs;
import app.util2.VideoPrefs;
import app.base.TagLogger;
import ad.presenter.mix.RewardedAdPresenter;
import d.p.analytics.AnalyticsManager;
import app.remote.config.AppRemoteConfigController;
import app.mvp.base.Presenter;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.rennonix.paintist.main.model.ColorFillInfo;

public abstract class RewardedVideoActivity<P extends Presenter> extends CBBaseActivity<P> {
    public static final TagLogger log = TagLogger.getClassLogger(RewardedVideoActivity.class);

    public RewardedVideoController rewardedAd;
    public RewardedVideoController.RewardedVideoCallback rewardListener = new RewardedVideoAdListener2(this);
    /**
     * Set by requestFill. tryColorFill and showAskOrTryDialog read its id without a null check, so
     * requestFill must have run first.
     */
    public ColorFillInfo colorFillInfo;

    public static void showRewardedAd(RewardedVideoActivity activity) {
        activity.rewardedAd.loadWithProgressDialog();
    }

    public void showAdIfLoaded() {
        if (!rewardedAd.isLoaded()) {
            return;
        }
        rewardedAd.showRewardedVideo();
    }

    /**
     * Opens the stored picture and sets a true video flag for its id in VideoPrefs. Then, whether
     * or not a picture was stored, it posts a RewardedVideoRunnable 500 ms later on a Handler
     * bound to the calling thread's looper.
     */
    public void startFillAfterDelay() {
        ColorFillInfo colorFillInfo = this.colorFillInfo;
        if (colorFillInfo != null) {
            ColorFillActivity.start(this, colorFillInfo);
            VideoPrefs.setVideoFlag(this, this.colorFillInfo.id, true);
        }

        new Handler().postDelayed(new RewardedVideoRunnable(this), 500);
    }

    public void onAdDismissed() {
    }

    public void onTryClick() {
        tryColorFill();
    }

    public void tryColorFill() {
        AnalyticsManager.getInstance().sendEvent("click_try_btn", AnalyticsManager.EventParams.wrapValue("id ==> " + colorFillInfo.id));
        ColorFillActivity.start(this, colorFillInfo);
    }

    public void openLicenseUpgrade() {
        startActivity(new Intent(this, PTLicenseUpgradeActivity.class));
    }

    public static class AskOrTryDialog extends RewardedVideoController.RewardClaimDialog<RewardedVideoActivity> {

    }

    public void showWatchVideoAd() {
        AnalyticsManager.getInstance().sendEvent("click_watch_video", null);
        AnalyticsManager.getInstance().sendEvent("click_unlock_main", AnalyticsManager.EventParams.wrapValue("ad load ? " + rewardedAd.isReady()));
        // There are three outcomes: not loaded shows the short toast, loaded and ready shows the
        // video, and loaded but not ready reloads behind a progress dialog. The analytics event
        // above records isReady before this check.
        if (!rewardedAd.isLoaded()) {
            Toast.makeText(this, getString(R.string.jk), Toast.LENGTH_SHORT).show();
        } else if (rewardedAd.isReady()) {
            rewardedAd.showRewardedVideo();
        } else {
            rewardedAd.loadWithProgressDialog();
        }
    }

    public void showAskOrTryDialog() {
        new AskOrTryDialog().showDialog(this, "RewardAskOrTryDialogFragment");
        AnalyticsManager.getInstance().sendEvent("try_and_unlock_dialog", AnalyticsManager.EventParams.wrapValue("id ==> " + colorFillInfo.id));
    }

    public void requestFill(ColorFillInfo info) {
        colorFillInfo = info;

        // With this remote key at its default of true, the method stops here and no ad or dialog
        // is involved.
        boolean skipRewarded = AppRemoteConfigController.getInstance().getBoolean("app_TryWithoutDialog", true);
        if (skipRewarded) {
            ColorFillActivity.start(this, info);
            return;
        }

        // The preference starts true and is set false on the first pass, so the first-show key is
        // consulted only once per stored preferences and every later call uses the always-show
        // key. Both keys default to true, which picks the dialog.
        boolean isFirstClick = AppPrefs.prefs.getBoolean(this, "is_main_first_time_show_rewarded_ads", true);
        if (isFirstClick) {
            AppPrefs.prefs.setBoolean(this, "is_main_first_time_show_rewarded_ads", false);
            boolean firstRewarded = AppRemoteConfigController.getInstance().getBoolean("com_MainRewardedAdsFirstShowDialog", true);
            if (firstRewarded) {
                showAskOrTryDialog();
            } else {
                showWatchVideoAd();
            }
        } else {
            boolean alwaysRewarded = AppRemoteConfigController.getInstance().getBoolean("com_MainRewardedAdsAlwaysShowDialog", true);
            if (alwaysRewarded) {
                showAskOrTryDialog();
            } else {
                showWatchVideoAd();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rewardedAd = new RewardedVideoController(this, "R_UnlockReward");
        rewardedAd.setCallback(rewardListener);

    }

    @Override
    public void onDestroy() {
        RewardedVideoController rewardedAd = this.rewardedAd;
        // Only the controller's presenter is destroyed, using the activity the controller holds,
        // and only when it exists; this happens before super.onDestroy.
        RewardedAdPresenter adPresenter = rewardedAd.rewardedVideoPresenter;
        if (adPresenter != null) {
            adPresenter.destroy(rewardedAd.activity);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        rewardedAd.pauseAd();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        rewardedAd.resumeAd();
    }

    public static class AdCloseCallback extends RewardedVideoController.LoadingErrorDialog<RewardedVideoActivity> {
        @Override
        public void onRetry() {
            // getActivity can be null once the dialog fragment is detached, and in that case the
            // retry is dropped.
            RewardedVideoActivity activity = (RewardedVideoActivity) getActivity();
            if (activity != null) {
                showRewardedAd(activity);
            }
        }
    }

    public static void showRewardedAdAgain(RewardedVideoActivity activity) {
        activity.rewardedAd.loadWithProgressDialog();
    }

    public static class AdShowCallback extends RewardedVideoController.RewardConfirmDialog<RewardedVideoActivity> {
        @Override
        public void onConfirm() {
            RewardedVideoActivity activity = (RewardedVideoActivity) getActivity();
            if (activity != null) {
                showRewardedAdAgain(activity);
            }
        }

        /**
         * Cancelling still shows the video if it has already loaded; otherwise nothing happens.
         */
        @Override
        public void onCancel() {
            RewardedVideoActivity activity = (RewardedVideoActivity) getActivity();
            if (activity != null) {
                activity.showAdIfLoaded();
            }
        }
    }
}
