/*
 * Sends a request to color an image either straight to the coloring screen or through a
 * rewarded-ad flow, chosen by remote flags and a stored first-time flag. requestColorFill stores
 * the chosen item in mColorFillInfo, and tryColorFill, showRewardAskDialog and onRewardGranted
 * later read it, so it has to run before them. When the reward arrives, the item is opened and
 * marked unlocked, then a PostRewardRunnable is posted 500 ms later.
 */
package com.rennonix.paintist.ads;

import android.content.Intent;
import android.os.Handler;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.activity.PTLicenseUpgradeActivity;

import shared.coloring.app.ads.PostRewardRunnable;
import shared.coloring.app.ads.RewardedAdManager;
import shared.coloring.app.utils.AppConfig;
import shared.coloring.app.utils.UnlockHelper;
import shared.framework.common.Logger;
import shared.framework.common.config.RemoteConfig;
import shared.framework.common.mvp.presenter.base.Presenter;
import shared.framework.common.track.EventTracker;

public abstract class MainRewardedVideoActivity<P extends Presenter> extends RewardedVideoActivity<P> {
    static {
        Logger.getLogger(MainRewardedVideoActivity.class);
    }

    public ColorFillInfo mColorFillInfo;

    public void onTryButtonClicked() {
        tryColorFill();
    }

    public void openLicenseUpgrade() {
        startActivity(new Intent(this, PTLicenseUpgradeActivity.class));
    }

    public void tryColorFill() {
        EventTracker.getInstance().sendEvent("click_try_btn", EventTracker.Params.withValue("id ==> " + mColorFillInfo.id));
        ColorFillActivity.start(this, mColorFillInfo);
    }

    @Override
    public void onRewardGranted() {
        // With no selected item, nothing is opened or unlocked and only the delayed runnable below
        // runs.
        if (mColorFillInfo != null) {
            ColorFillActivity.start(this, mColorFillInfo);
            UnlockHelper.setUnlocked(this, mColorFillInfo.id, true);
        }
        // A Handler built with no arguments binds to the calling thread's looper, so the runnable
        // runs on that thread 500 ms from now.
        new Handler().postDelayed(new PostRewardRunnable(this), 500);

    }

    public void showRewardAskDialog() {
        new RewardAskDialogFragment().showSafely(this, "RewardAskOrTryDialogFragment");
        EventTracker.getInstance().sendEvent("try_and_unlock_dialog", EventTracker.Params.withValue("id ==> " + mColorFillInfo.id));
    }

    public static class RewardAskDialogFragment extends RewardedAdManager.BaseAskOrTryDialogFragment<MainRewardedVideoActivity> {
    }

    /**
     * 发起请求涂色
     */
    public void requestColorFill(ColorFillInfo colorFillInfo) {
        mColorFillInfo = colorFillInfo;

        // The flag defaults to true, so when the remote value is missing the item opens at once
        // with no dialog and no ad.
        if (RemoteConfig.getInstance().getBoolean("app_TryWithoutDialog", true)) {
            ColorFillActivity.start(this,colorFillInfo);
            return;
        }

        // The stored flag is cleared right away, so only the first request ever reaches this
        // branch. For example, the first call checks com_MainRewardedAdsFirstShowDialog and every
        // later call checks com_MainRewardedAdsAlwaysShowDialog. Both default to true, so with
        // default config the ask dialog is shown each time.
        if (AppConfig.PROXY.getBoolean(this, "is_main_first_time_show_rewarded_ads", true)) {
            AppConfig.PROXY.setBoolean(this, "is_main_first_time_show_rewarded_ads", false);

            if (RemoteConfig.getInstance().getBoolean("com_MainRewardedAdsFirstShowDialog", true)) {
                showRewardAskDialog();
                return;
            }

            tryShowAd();
        } else {
            if (RemoteConfig.getInstance().getBoolean("com_MainRewardedAdsAlwaysShowDialog", true)) {
                showRewardAskDialog();
                return;
            }

            tryShowAd();
        }
    }
}
