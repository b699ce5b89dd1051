/*
 * Runs rewarded video ads for one placement on a host activity. A presenter is created from
 * AdManager on first load; showRewardedVideo either plays an already loaded ad or starts a load
 * behind a progress dialog, and the inner listener plays the ad when that load finishes, if a show
 * was requested. Close events become rewarded or unrewarded callbacks, and a reward earned while
 * the activity is paused waits in pendingReward until resumeAd. Nested abstract dialog fragments
 * provide the reward dialogs, whose buttons reach the host activities through this package's
 * listener classes.
 */
package ads.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.welvelix.common.activity.ThinkActivity;

import app.fill.dialog.ConfirmDialogFragment;
import app.util2.AppUtils;
import app.util2.DialogUtil;
import app.log.LogHelper;
import app.base.TagLogger;
import ad.mediation.controller.AdManager;
import ads.presenter.AdPresenterEntity;
import ad.presenter.mix.AdFormat;
import ad.presenter.mix.BasePresenter;
import ad.presenter.mix.RewardedAdPresenter;
import d.p.b.b.splash.callback.AdImpressionAdapter;
import app.ads.provider.AdProvider;
import app.ads.provider.TimedAdProvider;
import app.ads.provider.RewardedVideoAdProvider;
import d.p.analytics.AnalyticsManager;
import d.p.b.m.dialog.ThinkDialogFragment;
import app.io.file.SystemPropertyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads and shows rewarded video ads for one placement and reports the results to a callback.
 */
public class RewardedVideoController {
    public static final TagLogger logger = TagLogger.getClassLogger(RewardedVideoController.class);
    /**
     * Placement id used for every AdManager lookup, for presenter creation and as the argument of
     * every callback.
     */
    public String placement;
    /**
     * Host activity. It is used for network checks, toasts, dialogs and loading and showing ads,
     * and its paused state decides when a reward is delivered.
     */
    public ThinkActivity activity;
    /**
     * Receiver of load and close results. It may be null, and every call to it is guarded.
     */
    public RewardedVideoCallback callback;
    /**
     * Created on the first loadRewardedVideo call and replaced after its ad has been shown. It
     * stays null if creation fails.
     */
    public RewardedAdPresenter rewardedVideoPresenter;

    /**
     * Set when the user asks for a video, so onAdLoaded plays it automatically. It is cleared only
     * after that play call.
     */
    public boolean requestShowRewardAd = false;
    /**
     * Set when a reward arrives while the activity is paused. resumeAd delivers it once and then
     * clears it.
     */
    public boolean pendingReward = false;

    /**
     * No ad work happens here; the presenter is made on the first load.
     */
    public RewardedVideoController(ThinkActivity activity, String placement) {
        this.activity = activity;
        this.placement = placement;
    }

    // Load Reward Video with a dialog indicate it is still loading
    public synchronized void loadWithProgressDialog() {
        // The flag is set before loading so the load listener knows to play the ad. The progress
        // dialog opens only when loadRewardedVideo reports a running load, and its tag matches the
        // one dismissLoadingDialog removes.
        requestShowRewardAd = true;
        if (loadRewardedVideo()) {
            ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
            dialogFragment.setCancelable(true);
            dialogFragment.listener = new LoadingDialogListener(this);
            dialogFragment.showDialog(activity, "load_reward_video_progress_dialog");
        }
    }

    /**
     * Asks AdManager whether this placement should show a rewarded video. Unlike isReady, it does
     * not check the local presenter.
     */
    public boolean isLoaded() {
        return AdManager.getInstance().shouldShow(placement, AdFormat.RewardedVideo);
    }

    public void showRewardedVideo() {
        // Each tap sends click_view_reward_video with the network state, connected or not.
        if (SystemPropertyUtil.isNetworkAvailable(activity)) {
            // StartWatch
            AnalyticsManager analytics = AnalyticsManager.getInstance();
            Map<String, String> params = new HashMap<>();
            params.put("network_state", "NetworkConnected");
            analytics.sendEvent("click_view_reward_video", params);
            // An ad counts as ready only when the presenter's current provider is a load-and-show
            // provider with a recorded load time. Every other case falls through to loading.
            RewardedAdPresenter presenter = rewardedVideoPresenter;
            if (presenter != null) {
                AdProvider provider = presenter.getCurrentProvider();
                boolean loaded = false;
                if (provider == null) {
                    BasePresenter.logger.info("No Loaded Provider");
                } else if (!presenter.isLoadAndShowProvider(provider)) {
                    LogHelper.log("Unrecognized adProvider. AdProvider: ", provider, BasePresenter.logger);
                } else {
                    loaded = ((TimedAdProvider) provider).hasLoadedTime();
                }
                if (loaded) {
                    rewardedVideoPresenter.showAd(activity);
                    return;
                }
            }
            // Reached when there is no presenter, no provider or nothing loaded. It loads behind a
            // progress dialog and lets onAdLoaded play the ad.
            loadWithProgressDialog();
        } else {
            // StartWatchNoNetwork
            AnalyticsManager analytics = AnalyticsManager.getInstance();
            Map<String, String> params = new HashMap<>();
            params.put("network_state", "NoNetwork");
            analytics.sendEvent("click_view_reward_video", params);
            // Without a network nothing is loaded or shown; the user only sees a long toast.
            Toast.makeText(activity, R.string.jq, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true when a load is in progress, whether it just started or was already running.
     * Returns false when an ad is already loaded or no presenter can be created. Callers treat
     * true as the signal to wait behind a progress dialog.
     */
    public boolean loadRewardedVideo() {
        // A presenter is created only when none exists yet, so the loaded and loading checks
        // below apply to the current one.
        if (rewardedVideoPresenter == null) {
            rewardedVideoPresenter = createRewardedVideoPresenter();
        }
        RewardedAdPresenter current = rewardedVideoPresenter;
        if (current == null) {
            logger.error("mRewardedVideoPresenter is still error after createRewardedAds");
            return false;
        }
        // Same loaded test as in showRewardedVideo: the provider must be a load-and-show provider
        // with a load time.
        AdProvider provider = current.getCurrentProvider();
        boolean loaded;
        if (provider == null) {
            BasePresenter.logger.info("No Loaded Provider");
            loaded = false;
        } else if (current.isLoadAndShowProvider(provider)) {
            loaded = ((TimedAdProvider) provider).hasLoadedTime();
        } else {
            LogHelper.log("Unrecognized adProvider. AdProvider: ", provider, BasePresenter.logger);
            loaded = false;
        }
        if (loaded) {
            logger.info("Already loaded");
            return false;
        } else if (rewardedVideoPresenter.mIsAdLoading) {
            logger.info("RewardedVideoPresenter is in loading, no need to load it again");
            return true;
        }

        // A presenter whose ad has already been shown is destroyed and replaced before loading
        // again. If no replacement can be created, false is returned and no load starts.
        if (rewardedVideoPresenter.adShown) {
            rewardedVideoPresenter.destroy(activity);
            RewardedAdPresenter presenter = createRewardedVideoPresenter();
            if (presenter == null) {
                logger.error("createRewardedVideoPresenter failed");
                return false;
            } else {
                rewardedVideoPresenter = presenter;
            }
        }

        // The load reports back through the RewardedVideoAdListener2 attached when the presenter
        // was created.
        rewardedVideoPresenter.loadAd(activity);
        return true;
    }

    /**
     * With a presenter, calls requestAd on its current provider when that provider is a
     * RewardedVideoAdProvider, and otherwise only logs. Without a presenter it does nothing.
     */
    public void pauseAd() {
        RewardedAdPresenter presenter = rewardedVideoPresenter;
        if (presenter != null) {
            AdProvider provider = presenter.getCurrentProvider();
            if (!(provider instanceof RewardedVideoAdProvider)) {
                LogHelper.log("Unrecognized adProvider. AdProvider: ", provider, RewardedAdPresenter.logger);
            } else {
                ((RewardedVideoAdProvider) provider).requestAd(activity);
            }
        }
    }

    /**
     * Calls showAd on the current provider when it is a RewardedVideoAdProvider. It then delivers
     * any reward held back while the activity was paused.
     */
    public void resumeAd() {
        RewardedAdPresenter presenter = rewardedVideoPresenter;
        if (presenter != null) {
            AdProvider provider = presenter.getCurrentProvider();
            if (!(provider instanceof RewardedVideoAdProvider)) {
                LogHelper.log("Unrecognized adProvider. AdProvider: ", provider, RewardedAdPresenter.logger);
            } else {
                ((RewardedVideoAdProvider) provider).showAd(activity);
            }
        }

        // pendingReward: 用户在观看视频时按home退出应用
        if (pendingReward) {
            // The flag is cleared before the callback, so a second resume cannot deliver the same
            // reward again. If no callback is set, the reward is dropped.
            pendingReward = false;
            if (callback != null) {
                logger.error("onAdClosedAndRewarded in resume");
                callback.onAdClosedAndRewarded(placement);
            }
        }
    }

    public void setCallback(RewardedVideoCallback callback) {
        this.callback = callback;
    }

    /**
     * True only when a presenter exists and reports itself loaded.
     */
    public boolean isReady() {
        return rewardedVideoPresenter != null && rewardedVideoPresenter.isLoaded();
    }

    /**
     * Returns null when the placement's presenter is disabled or AdManager yields no providers.
     * Providers and presenter are built with the application context, and the new presenter's
     * callback is a fresh listener bound to this controller.
     */
    public final RewardedAdPresenter createRewardedVideoPresenter() {
        AdManager adManager = AdManager.getInstance();
        Context context = activity;
        String placementId = placement;
        RewardedAdPresenter presenter;
        if (adManager.isPresenterEnabled(placementId)) {
            AdPresenterEntity entity = new AdPresenterEntity(placementId, AdFormat.RewardedVideo);
            AdProvider[] providers = adManager.createAdProviders(context.getApplicationContext(), entity);
            if (providers != null && providers.length > 0) {
                presenter = adManager.adPresenterFactory.createRewardedPresenter(context.getApplicationContext(), entity, providers);
            } else {
                AdManager.LOG.error("Failed to get or create adProviders of Presenter: " + entity);
                presenter = null;
            }
        } else {
            presenter = null;
        }
        if (presenter != null) {
            presenter.callback = new RewardedVideoAdListener2();
        }
        return presenter;
    }

    /**
     * Removes, by its tag, the progress dialog shown by loadWithProgressDialog. It is called after
     * every load success or failure.
     */
    public static void dismissLoadingDialog(RewardedVideoController controller) {
        DialogUtil.dismissTaggedDialog(controller.activity, "load_reward_video_progress_dialog");
    }

    /**
     * Results for one placement; each method receives the controller's placement string.
     */
    public interface RewardedVideoCallback {
        void onAdLoaded(String placement);

        void onAdLoadFailed(String placementId);

        void onAdClosedWithoutReward(String placement);

        void onAdClosedAndRewarded(String placement);
    }

    /**
     * Dialog showing a percent and a count, with close, retry, unlock and exit buttons. The
     * color-fill listeners cast it to ColorFillActivity.ExitDialogFragment, so subclasses used
     * with them must be that type.
     */
    public abstract static class RewardPercentDialog<HOST_ACTIVITY extends FragmentActivity> extends ThinkDialogFragment<HOST_ACTIVITY> {
        public int percent;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.bi, container, false);
            Bundle args = getArguments();
            if (args != null) {
                // A missing percent argument gives 10. With no arguments bundle at all, the field
                // keeps its default of 0.
                this.percent = args.getInt("percent", 10);
            }

            ImageView close = (ImageView) view.findViewById(R.id.hn);
            TextView percentTv = (TextView) view.findViewById(R.id.j6);
            TextView countTv = (TextView) view.findViewById(R.id.sb);
            ViewGroup retry = (ViewGroup) view.findViewById(R.id.jv);
            TextView unlock = (TextView) view.findViewById(R.id.d1);
            TextView exit = (TextView) view.findViewById(R.id.sm);

            // 设置关闭按钮
            close.setOnClickListener(new ConfirmDialogClickListener(this));

            // The texts are filled only while the dialog is attached to an activity. For percent
            // 25 the string argument is "25%", and the count comes from
            // AppUtils.getRewardedAdsAddCount.
            Activity activity = this.getActivity();
            if (activity != null) {
                String percentString = activity.getString(R.string.ps, percent + "%");
                percentTv.setText(percentString);
                long count = AppUtils.getRewardedAdsAddCount();
                countTv.setText(activity.getString(R.string.cy, count));
            }

            retry.setOnClickListener(new ColorFillRetryClickListener(this));
            unlock.setOnClickListener(new ColorFillUnlockClickListener(this));
            exit.setOnClickListener(new ColorFillExitClickListener(this));

            return view;
        }

        @Override
        public void onStart() {
            super.onStart();

            final Dialog dialog = this.getDialog();
            final Activity activity = this.getActivity();

            // Sizes the window to three quarters of the screen width, with the height wrapping the
            // content; on a 1080-pixel-wide screen that is 810 pixels. Skipped when the dialog or
            // the activity is missing.
            if (dialog != null && activity != null) {
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                final Window window = dialog.getWindow();
                final int width = (int) (displayMetrics.widthPixels * 0.75D);
                final int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setLayout(width, height);
            }
        }

        /**
         * Run by the close button before the dialog is dismissed.
         */
        public abstract void onConfirm();
    }

    /**
     * Alert shown after a load error. It is not cancelable, so back presses and outside touches do
     * not close it.
     */
    public abstract static class LoadingErrorDialog<HOST_ACTIVITY extends FragmentActivity> extends ThinkDialogFragment<HOST_ACTIVITY> {

        public LoadingErrorDialog() {
            this.setCancelable(false);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.ThinkAlertBuilder builder = new ThinkDialogFragment.ThinkAlertBuilder(this.getContext());
            builder.setTitle(R.string.f5);
            builder.messageResId = R.string.e_;
            // The positive button calls onRetry. The negative button has no listener, so it runs
            // no subclass code.
            builder.setPositiveButton(R.string.mz, new ErrorDialogClickListener(this));
            builder.setNegativeButton(R.string.bb, null);
            return builder.create();
        }

        public abstract void onRetry();
    }

    /**
     * Four-control dialog whose buttons call into RewardedVideoActivity. Its listeners cast it to
     * RewardedVideoActivity.AskOrTryDialog.
     */
    public abstract static class RewardClaimDialog<HOST_ACTIVITY extends FragmentActivity> extends ThinkDialogFragment<HOST_ACTIVITY> {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.bg, container, false);
            ImageView close = (ImageView) view.findViewById(R.id.hn);
            TextView gogogo = (TextView) view.findViewById(R.id.d_);
            RelativeLayout retry = (RelativeLayout) view.findViewById(R.id.ns);
            TextView exit = (TextView) view.findViewById(R.id.sq);

            // 设置关闭按钮
            close.setOnClickListener(new CloseClickListener(this));
            // The primary, skip and cancel buttons each call one host-activity method and then
            // dismiss the dialog.
            gogogo.setOnClickListener(new RewardedVideoPrimaryClickListener(this));
            retry.setOnClickListener(new RewardedVideoSkipClickListener(this));
            exit.setOnClickListener(new RewardedVideoCancelClickListener(this));

            return view;
        }

        @Override
        public void onStart() {
            super.onStart();

            final Dialog dialog = this.getDialog();
            final Activity activity = this.getActivity();

            // Same three-quarter-width sizing as the percent dialog.
            if (dialog != null && activity != null) {
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                final Window window = dialog.getWindow();
                final int width = (int) (displayMetrics.widthPixels * 0.75D);
                final int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setLayout(width, height);
            }
        }
    }

    /**
     * Cancelable confirm alert: the positive button calls onConfirm and the negative button calls
     * onCancel.
     */
    public abstract static class RewardConfirmDialog<HOST_ACTIVITY extends FragmentActivity> extends ThinkDialogFragment<HOST_ACTIVITY> {

        public RewardConfirmDialog() {
            this.setCancelable(true);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.ThinkAlertBuilder builder = new ThinkDialogFragment.ThinkAlertBuilder(this.getContext());
            builder.setTitle(R.string.f8);
            builder.messageResId = R.string.eq;
            builder.setPositiveButton(R.string.p3, new ExitDialogClickListener(this));
            builder.setNegativeButton(R.string.bb, new RetryDialogClickListener(this));
            return builder.create();
        }

        public abstract void onConfirm();

        public abstract void onCancel();
    }

    /**
     * Two-control dialog: close only dismisses, while the try button asks ColorFillActivity to
     * show a rewarded video. For that cast it must be a ColorFillActivity.RewardAskDialogFragment.
     */
    public abstract static class RewardAdInfoDialog<HOST_ACTIVITY extends FragmentActivity> extends ThinkDialogFragment<HOST_ACTIVITY> {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.bf, container, false);
            ImageView close = (ImageView) view.findViewById(R.id.hn);
            TextView tryTv = (TextView) view.findViewById(R.id.d_);
            // 设置关闭按钮
            close.setOnClickListener(new DismissClickListener(this));
            tryTv.setOnClickListener(new ColorFillCloseListener(this));
            return view;
        }

        @Override
        public void onStart() {
            super.onStart();

            final Dialog dialog = this.getDialog();
            final Activity activity = this.getActivity();

            // Same three-quarter-width sizing as the other dialogs.
            if (dialog != null && activity != null) {
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                final Window window = dialog.getWindow();
                final int width = (int) (displayMetrics.widthPixels * 0.75D);
                final int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setLayout(width, height);
            }
        }
    }

    /**
     * Listener attached to each presenter this controller creates. It reads and writes the
     * controller's flags, so its events drive auto-show, dialog dismissal and reward delivery.
     */
    private class RewardedVideoAdListener2 extends AdImpressionAdapter {
        /**
         * Set by onAdReady and consumed by onAdClosed, so one close reports at most one reward.
         */
        public boolean rewarded = false;

        @Override
        public void onAdLoaded(String provider) {
            logger.info("onRewardedVideoAdLoaded");
            AnalyticsManager.getInstance().sendEvent("load_reward_video_result", AnalyticsManager.EventParams.wrapValue("success"));

            // Only a show the user asked for plays the ad here; a load started without that
            // request just notifies the callback.
            if (requestShowRewardAd) {
                RewardedAdPresenter presenter = rewardedVideoPresenter;
                AdProvider loadedProvider = presenter.getCurrentProvider();
                boolean loaded;
                if (loadedProvider == null) {
                    BasePresenter.logger.info("No Loaded Provider");
                    loaded = false;
                } else if (presenter.isLoadAndShowProvider(loadedProvider)) {
                    loaded = ((TimedAdProvider) loadedProvider).hasLoadedTime();
                } else {
                    LogHelper.log("Unrecognized adProvider. AdProvider: ", loadedProvider, BasePresenter.logger);
                    loaded = false;
                }
                // requestShowRewardAd is cleared after the show call. If the provider check fails,
                // the flag stays set and a later load event tries again.
                if (loaded) {
                    showRewardedVideo();
                    requestShowRewardAd = false;
                } else {
                    logger.error("Callback onAdLoaded is called, but isLoaded return false");
                }
            }

            // The progress dialog is dismissed on every load event, whether or not one is showing.
            dismissLoadingDialog(RewardedVideoController.this);

            if (callback != null) {
                callback.onAdLoaded(placement);
            }
        }

        @Override
        public void onAdFailed() {
            logger.info("onRewardedVideoAdFailedToLoad");
            AnalyticsManager.getInstance().sendEvent("load_reward_video_result", AnalyticsManager.EventParams.wrapValue("failure"));
            logger.info("IsRequestShowRewardAd: " + requestShowRewardAd);
            // The failure reaches the callback only if the user asked to watch; the flag itself is
            // left unchanged.
            if (requestShowRewardAd) {
                if (callback != null) {
                    callback.onAdLoadFailed(placement);
                }
            }
            dismissLoadingDialog(RewardedVideoController.this);
        }

        @Override
        public void onAdClicked() {
        }

        /**
         * Handled as the reward event: it marks the reward, shows a toast and sends
         * reward_video_rewarded.
         */
        @Override
        public void onAdReady() {
            logger.info("onRewarded");
            rewarded = true;
            Toast.makeText(activity, R.string.qc, Toast.LENGTH_LONG).show();
            AnalyticsManager.getInstance().sendEvent("reward_video_rewarded", null);
        }

        @Override
        public void onAdClosed() {
            logger.info("onRewardedVideoAdClosed");
            // Example: if a reward arrives and the ad closes while the activity is running,
            // onAdClosedAndRewarded fires at once. If the same close happens while the activity is
            // paused, pendingReward is set and resumeAd delivers it later.
            if (rewarded) {
                rewarded = false;
                AnalyticsManager.getInstance().sendEvent("view_reward_video_result", AnalyticsManager.EventParams.wrapValue("success"));
                // if activity is paused. perform this reward until it enters onResume.
                if (!activity.isPaused()) {
                    if (callback != null) {
                        callback.onAdClosedAndRewarded(placement);
                    }
                } else {
                    pendingReward = true;
                    logger.info("Left App after RewardedVideo is completed");
                }
            } else {
                // A close with no reward sends a failure result and reports
                // onAdClosedWithoutReward.
                AnalyticsManager.getInstance().sendEvent("view_reward_video_result", AnalyticsManager.EventParams.wrapValue("failure"));
                //单独处理， RewardedVideo 完播后不能触发这个回调
                if (callback != null) {
                    callback.onAdClosedWithoutReward(placement);
                }
            }
        }
    }
}
