/*
 * Base activity that owns a RewardedAdManager and ties its ad presenter to the activity lifecycle.
 * onCreate builds the manager from the subclass's placement id and attaches the listener made in
 * the instance initializer. onPause and onResume forward to the provider when it is a
 * RewardedVideoAdProvider, and onDestroy destroys the presenter. onResume also delivers a reward
 * the manager marked as pending. tryShowAd shows a loaded ad, starts a load when none is loaded,
 * or shows a toast when ads are unavailable, while subclasses supply the placement id and the
 * reward callbacks.
 */
package com.rennonix.paintist.ads;

import android.os.Bundle;
import android.widget.Toast;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.welvelix.common.activity.ThinkActivity;

import shared.coloring.app.ads.RewardedAdManager;
import shared.coloring.app.ads.RewardedVideoListener;
import shared.framework.common.Logger;
import shared.framework.common.ads.presenter.AdPresenter;
import shared.framework.common.ads.presenter.LoadableAdPresenter;
import shared.framework.common.ads.presenter.RewardedVideoAdPresenter;
import shared.framework.common.ads.provider.AdProvider;
import shared.framework.common.ads.provider.RewardedVideoAdProvider;
import shared.framework.common.mvp.presenter.base.Presenter;

public abstract class RewardedVideoActivity<P extends Presenter> extends CBBaseActivity<P> {
    public static final Logger LOGGER = Logger.getLogger(RewardedVideoActivity.class);
    public RewardedAdManager rewardedAdManager;
    public RewardedAdManager.Listener rewardedAdListener;
    {
        // Instance initializers run before onCreate, so the listener already exists when onCreate
        // hands it to the manager.
        rewardedAdListener = new RewardedVideoListener(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String placementId = getPlacementId();
        // The manager exists only after onCreate, and the lifecycle methods below use it without a
        // null check, so they rely on onCreate having run.
        this.rewardedAdManager = new RewardedAdManager(this, placementId);
        this.rewardedAdManager.listener = this.rewardedAdListener;
    }

    @Override
    public void onDestroy() {
        RewardedAdManager rewardedAdManager = this.rewardedAdManager;
        RewardedVideoAdPresenter adPresenter = rewardedAdManager.adPresenter;
        if (adPresenter != null) {
            // The presenter is released before super.onDestroy so it still gets the activity while
            // that activity is alive.
            adPresenter.destroy(rewardedAdManager.activity);
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        RewardedAdManager rewardedAdManager = this.rewardedAdManager;
        AdPresenter adPresenter = rewardedAdManager.adPresenter;
        // The presenter stays null until an ad has been set up, in which case the provider is not
        // told about the pause.
        if (adPresenter != null) {
            ThinkActivity thinkActivity = rewardedAdManager.activity;
            AdProvider adProvider = adPresenter.getAdProvider();
            if (adProvider instanceof RewardedVideoAdProvider) {
                ((RewardedVideoAdProvider)adProvider).onPause(thinkActivity);
            } else {
                RewardedVideoAdPresenter.sLogger.error("Unrecognized adProvider. AdProvider: " + adProvider);
            }
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        RewardedAdManager rewardedAdManager = this.rewardedAdManager;
        AdPresenter adPresenter = rewardedAdManager.adPresenter;
        if (adPresenter != null) {
            ThinkActivity thinkActivity = rewardedAdManager.activity;
            AdProvider adProvider = adPresenter.getAdProvider();
            if (adProvider instanceof RewardedVideoAdProvider) {
                ((RewardedVideoAdProvider)adProvider).onResume(thinkActivity);
            } else {
                RewardedVideoAdPresenter.sLogger.error("Unrecognized adProvider. AdProvider: " + adProvider);
            }
        }

        // Deliver a reward that arrived while the activity was not in the foreground.
        if (rewardedAdManager.rewardPending) {
            // The flag is cleared before the listener is called, so a later onResume does not
            // deliver the same reward again.
            rewardedAdManager.rewardPending = false;
            // The listener is cast to RewardedVideoListener, so any other Listener implementation
            // here would throw ClassCastException.
            if (rewardedAdManager.listener != null) {
                RewardedAdManager.sLogger.debug("onAdClosedAndRewarded in resume");
                RewardedAdManager.Listener rewardedAdListener = rewardedAdManager.listener;
                String placementId = rewardedAdManager.placementId;
                ((RewardedVideoListener)rewardedAdListener).onAdClosedAndRewarded(placementId);
            }
        }
    }

    public boolean isAdReady() {
        LoadableAdPresenter adPresenter = rewardedAdManager.adPresenter;
        // Reports false when no presenter exists yet.
        return adPresenter != null ? adPresenter.isLoaded() : false;
    }

    /**
     * Only preloads when the manager reports availability; nothing is shown from here.
     */
    public void showAdIfLoaded() {
        if (rewardedAdManager.isAvailable()) {
            rewardedAdManager.preloadAd();
        }
    }

    public void tryShowAd() {
        if (rewardedAdManager.isAvailable()) {
            boolean loaded = false;
            LoadableAdPresenter adPresenter = rewardedAdManager.adPresenter;
            if (adPresenter != null) {
                loaded = adPresenter.isLoaded();
            }

            // For example, available and loaded calls showAd, available but not loaded calls
            // loadAd, and unavailable shows the toast instead.
            if (loaded) {
                rewardedAdManager.showAd();
            } else {
                rewardedAdManager.loadAd();
            }
        } else {
            Toast.makeText(this, this.getString(R.string.jl), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both static helpers here only start a load through the activity's manager.
     */
    public static void replayRewardedAd(final RewardedVideoActivity activity) {
        activity.rewardedAdManager.loadAd();
    }

    public static void showRewardedAd(final RewardedVideoActivity activity) {
        activity.rewardedAdManager.loadAd();
    }

    /**
     * Read once in onCreate to build the manager, so a later change in its return value is not
     * seen.
     */
    public abstract String getPlacementId();

    public abstract void onRewardGranted();

    public abstract void onRewardVideoFailed();

    public void showNotCompletedDialog() {
        (new NotCompletedDialogFragment()).showSafely(this, "ViewRewardVideoNotCompletedDialogFragment");
    }

    public static class NotCompletedDialogFragment extends RewardedAdManager.BaseNotCompletedDialogFragment<RewardedVideoActivity> {
    }

    public static class RewardDialogFragment extends RewardedAdManager.BaseRewardDialogFragment<RewardedVideoActivity> {
    }
}
