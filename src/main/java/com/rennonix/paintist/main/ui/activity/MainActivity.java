/*
 * Runs the main tabbed screen and picks which one-off dialog to show when it is created. onCreate
 * counts launches and stores the launch time, then passes the starting intent to handleIntent.
 * Only when no intent action was handled does it offer a random locked featured or daily picture
 * through the daily reward dialog, or else the rating prompt. The privacy policy dialog is added
 * on top on each creation until it has been agreed to. Back presses lead through either the exit
 * confirmation dialog or a double-press check to exitActivity, and the adPresenter field is shared
 * by loadExitAd, that dialog and onDestroy.
 */
package com.rennonix.paintist.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.presenter.MainPresenter;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.welvelix.common.appupdate.UpdateController;

import app.controller.DailyRewardController;
import app.controller.BaseUrlController;
import app.controller.TimeController;
import app.model.placeholder.EmptyPlaceholder;
import app.resource.util.CachePaths;
import app.resource.util.ColorFillParser;
import app.fill.callback.BaseFillView;
import app.fill.callback.ContextProvider;
import app.fill.dialog.BonusDialog;
import app.fill.dialog.CoinRewardDialog;
import app.fill.dialog.DailyRewardDialog;
import app.fill.dialog.PrivacyPolicyDialog;
import app.fill.dialog.RateStarsDialogFragment;
import app.ui.listener.MainBannerAdCallback;
import app.ui.listener.MainMenuClickListener;
import app.ui.listener.MainSecondMenuClickListener;
import app.ui.listener.MainTabsAdapter;
import app.util2.AppInfo;
import app.util2.AppPrefs;
import app.util2.AppUtils;
import app.util2.VideoPrefs;
import app.base.TagLogger;
import ad.mediation.controller.AdShowPolicy;
import ad.mediation.controller.AdManager;
import ad.mediation.controller.NativeBannerAdPreloadController;
import app.ads.config.AdShowManager;
import ads.presenter.AdPresenterEntity;
import ad.presenter.mix.AdFormat;
import ad.presenter.mix.NativeAdPresenter;
import app.remote.config.AppRemoteConfigController;
import d.p.analytics.AnalyticsManager;
import d.p.b.m.dialog.ThinkDialogFragment;
import app.mvp.registry.BindPresenter;
import app.ui.market.tab.TabController;
import app.billing.LicenseManager;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@BindPresenter(MainPresenter.class)
public class MainActivity extends RewardedVideoActivity<BaseFillView>
        implements ContextProvider, PrivacyPolicyDialog.PrivacyPolicyListener {

    /**
     * Set only from the intent present at first creation, and onNewIntent does not update it. When
     * it is true, onCreate skips the daily reward and rating dialogs.
     */
    public boolean           handledIntent   = false;
    /**
     * Native-and-banner ad shown on the exit confirmation card. loadExitAd destroys any earlier
     * presenter before replacing it, and onDestroy releases the last one.
     */
    public NativeAdPresenter adPresenter;
    /**
     * True from onCreate until the end of the next onStart, so onStart can tell a fresh creation
     * from a return to this screen.
     */
    public boolean           justCreated;
    /**
     * Elapsed-realtime value of the last back press that showed the toast; 0 means there has been
     * none yet.
     */
    public long              lastBackPressTime            = 0;

    public static final TagLogger LOG = TagLogger.getClassLogger(MainActivity.class);

    public static NativeAdPresenter getAdPresenter(
            MainActivity activity) {
        return activity.adPresenter;
    }

    @Override
    public TabController.TabConfig getTabDescriptor() {
        return new MainTabsAdapter(this, this);
    }

    /**
     * Passes control to ExitingActivity only when the exit interstitial is already loaded;
     * otherwise it sends an analytics event instead. In both cases this activity finishes.
     */
    public final void exitActivity() {
        boolean isAdLoaded = app.util.AppUtils.isInterstitialAdLoaded(this,
                "I_ExitApp");
        if (isAdLoaded) {
            ExitingActivity.launch(this);
        } else {
            AnalyticsManager.getInstance().sendEvent("exit_no_ads_loaded", null);
        }

        finish();
    }

    public void requestExit() {
        exitActivity();
    }

    @Override
    public void onBackPressed() {
        // When the remote flag is on (default true), back opens the exit dialog instead of
        // leaving. The tag lookup stops repeated presses from stacking a second dialog.
        if (AppRemoteConfigController.getInstance().getBoolean("com_ExitConfirmDialogEnabled", true)) {
            Fragment exitDialogFragment =
                    getSupportFragmentManager().findFragmentByTag("ExitConfirmAndReminderDialogFragment");
            if (exitDialogFragment == null) {
                ExitConfirmDialogFragment fragment = new ExitConfirmDialogFragment();
                fragment.setCancelable(true);
                fragment.showDialog(this, "ExitConfirmAndReminderDialogFragment");
            }

        } else {
            // Double-press rule on elapsedRealtime, so wall-clock changes have no effect. For
            // example, a first press at 10000 ms shows the toast and stores 10000. A second press
            // at 12500 (gap 2500, within 3000) exits, while one at 13500 (gap 3500) only shows the
            // toast again and restarts the window.
            long nowTime = SystemClock.elapsedRealtime();
            if (nowTime - lastBackPressTime <= 3000) {
                exitActivity();
            } else {
                Toast.makeText(this, R.string.pd,
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = nowTime;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so the no-title feature
        // and fullscreen flag come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        justCreated = true;

        // The launch before this one, read before this launch's time is stored below.
        long previousLaunchTime = AppPrefs.prefs.getLong(this, "last_launch_time", 0L);

        // This work runs only on a fresh start, not when the activity is recreated from saved
        // state: the time sync, base URL fetch, launch counter, launch-time save, update check and
        // remote config refresh.
        if (savedInstanceState == null) {
            TimeController.getInstance(this).syncTime();
            BaseUrlController.getInstance(this).fetchBaseUrl();

            int launchTimes = AppPrefs.getLaunchTimes(this);
            AppPrefs.setLaunchTimes(this, launchTimes + 1);
            //Save last launch time
            AppPrefs.prefs.setLong(this, "last_launch_time", System.currentTimeMillis());

            UpdateController.getInstance().checkForUpdate(this);

            AppRemoteConfigController.getInstance().refreshFromServer();
        }

        // The installation record is updated and saved in the background on every creation,
        // including recreation.
        ParseObject installation = ParseInstallation.getCurrentInstallation();
        installation.put("GCMSenderId", "YOUR_GCM_SENDER_ID");
        installation.saveInBackground();

        app.util.AppUtils.loadInterstitialAd(this, "I_EnterColorFill");

        Intent intent = null;
        // Only a fresh creation consumes the launch intent, so restoring from saved state does not
        // replay its action.
        if (savedInstanceState == null && getIntent() != null) {
            intent = getIntent();
            LOG.error("intent ===> " + intent);
            handledIntent = handleIntent(intent);
        }

        // The daily reward candidate is chosen only for non-pro users whose previous launch fell
        // on an earlier day and who did not install today.
        if (!handledIntent) {
            DailyRewardController controller = DailyRewardController.getInstance(this);
            boolean isPro = LicenseManager.getInstance(controller.context).isLicensedPro();
            Context appContext = controller.context;
            long lastTime = previousLaunchTime;
            long nowTime = System.currentTimeMillis();
            long installTime = AppPrefs.getInstallTime(controller.context);
            boolean isLaunchToday = AppUtils.isSameDay(lastTime, nowTime);
            boolean isInstallToday = AppUtils.isSameDay(nowTime, installTime);
            ColorFillInfo itemToShow = null;
            // Candidates come from the cached featured and daily item files, combined into one
            // list.
            if (!isPro && !isLaunchToday && !isInstallToday) {
                File featured = CachePaths.getTagFile(controller.context, "featured");
                ArrayList<ColorFillInfo> items = new ArrayList<>(ColorFillParser.parseItems(
                        featured));
                items.addAll(ColorFillParser.parseItems(CachePaths.getTagFile(
                        controller.context,
                        "daily")));
                // Kept items need unlocking and have no video-unlock flag set. Items present in
                // both files are not merged, so they get two chances in the draw.
                List<ColorFillInfo> paids = new ArrayList<>();
                for (ColorFillInfo item : items) {
                    if (item.needUnlock && !VideoPrefs.getVideoFlag(controller.context,
                            item.id)) {
                        paids.add(item);
                    }
                }
                // An empty candidate list leaves itemToShow null. Otherwise, with 5 candidates for
                // example, nextInt(5) picks an index from 0 to 4.
                if (paids.size() != 0) {
                    Random r = new Random(System.currentTimeMillis());
                    itemToShow = paids.get(r.nextInt(paids.size()));
                }
            }
            // The daily reward dialog needs both the remote flag (default off) and a candidate;
            // failing that, the rating dialog is shown if AppInfo allows it. At most one of the
            // two appears, and the reward dialog cannot be cancelled.
            if (AppRemoteConfigController.getInstance().getBoolean("app_ShowDailyReward", false) && itemToShow != null) {
                AnalyticsManager.getInstance().sendEvent("show_daily_reward_dialog",
                        AnalyticsManager.EventParams.wrapValue(itemToShow.id));
                DailyRewardDialog dialog = new DailyRewardDialog();
                Bundle args = new Bundle();
                args.putParcelable("color_fill_info", itemToShow);
                dialog.setArguments(args);
                dialog.setCancelable(false);
                dialog.showDialog(this, "DailyRewardDialogFragment");
            } else if (AppInfo.shouldShowRateDialog(this)) {
                RateStarsDialogFragment fragment = new RateStarsDialogFragment();
                fragment.showDialog(this, "RateStarsDialogFragment");
            }
        }

        // Runs independently of the intent and the dialogs above. It appears on every creation
        // until the stored agreement flag is true, and it cannot be cancelled.
        if (!AppPrefs.prefs.getBoolean(this, "is_agree_china_privacy_policy", false)) {
            PrivacyPolicyDialog policyDialog = new PrivacyPolicyDialog();
            policyDialog.setCancelable(false);
            policyDialog.showDialog(this, "ChinaPrivacyPolicyDialogFragment");
        }
    }

    @Override
    public void onDestroy() {
        // Null when the exit dialog never loaded an ad.
        if (adPresenter != null) {
            adPresenter.destroy(this);
        }

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LOG.info("==> onNewIntent");

        // Actions that arrive while the activity already exists are handled too, but the result is
        // not stored in handledIntent.
        handleIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Posts an empty event on the default EventBus on every start.
        EventBus.getDefault().post(new EmptyPlaceholder());

        //Preload ad presenter
        app.util.AppUtils.loadInterstitialAd(getContext(), "I_EnterColorFill");

        // Exit ads load on every start unless the remote flag (default true) limits them to
        // returns to this screen. In that case the start straight after onCreate skips them.
        boolean alwaysLoadExitAd = true;
        if (AppRemoteConfigController.getInstance().getBoolean(
                "app_OnlyLoadAppExitAdsOnBackMain",
                true)) {
            alwaysLoadExitAd = !justCreated;
        }
        if (alwaysLoadExitAd) {
            AdManager adManager = AdManager.getInstance();
            app.util.AppUtils.loadInterstitialAd(getContext(), "I_ExitApp");
            // The native card ad for the exit dialog is preloaded only when the exit dialog is
            // enabled and its presenter is enabled.
            if (AppUtils.isExitConfirmDialogEnabled()
                    && adManager.isPresenterEnabled("NB_ExitConfirmDialogCard")) {
                LOG.info("PreLoad ad, presenterId: " + "NB_ExitConfirmDialogCard");
                // Each guard below logs its reason and cancels the preload: ad manager not
                // initialized, presenter disabled, network unavailable, preload disabled in the ad
                // show config, or AdShowPolicy refusing the entity.
                if (!adManager.inited) {
                    AdManager.LOG.error("Is not inited, cancel preloadNativeBannerAd");
                } else if (!adManager.isPresenterEnabled("NB_ExitConfirmDialogCard")) {
                    AdManager.LOG.error("Not enabled. Cancel preloadNativeBannerAd. AdPresenterStr:"
                            + "NB_ExitConfirmDialogCard");
                } else {
                    AdPresenterEntity entity = new AdPresenterEntity("NB_ExitConfirmDialogCard",
                            AdFormat.NativeAndBanner);
                    if (AdManager.isNetworkUnavailable(this)) {
                        AdManager.LOG.error("Network is not available, cancel preload");
                    } else {
                        AdShowManager configController = AdShowManager.getInstance();
                        configController.checkDataProvider();
                        if (!configController.dataProvider.isPreloadEnabled()) {
                            AdManager.LOG.info("Preload is disabled, cancel preloadNativeBannerAd");
                        } else if (!AdShowPolicy.shouldLoad(entity)) {
                            AdManager.LOG.info(entity + " should not load by AdLoadShowPolicyHelper, cancel preload");
                        } else {
                            AdManager.LOG.info("preloadNativeBannerAd for " + entity);
                            Context applicationContext = getApplicationContext();
                            // The preload is given the application context rather than this
                            // activity.
                            NativeBannerAdPreloadController.getInstance().preload(applicationContext, entity);
                        }
                    }
                }
            }
        }
        // Cleared here so that later starts count as returns to this screen.
        justCreated = false;
    }

    public void doNothing() {
    }

    /**
     * Exit confirmation dialog: its view starts loading the exit native ad into the card through
     * loadExitAd. Its two buttons are wired to the main and second menu listeners, which receive
     * the fragment.
     */
    public static class ExitConfirmDialogFragment
            extends ThinkDialogFragment<MainActivity> {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater,
                                 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = View.inflate(getContext(), R.layout.b8, null);
            LinearLayout enterColorFillLayout = view.findViewById(R.id.kb);
            ImageView fillViewAppIconView = view.findViewById(R.id.hf);
            // The cast requires the dialog to be shown from MainActivity, which matches the
            // fragment's type parameter.
            MainActivity mainActivity = (MainActivity) getActivity();
            loadExitAd(mainActivity, enterColorFillLayout, fillViewAppIconView);

            ImageView appIconView = view.findViewById(R.id.hz);
            appIconView.setImageResource(R.mipmap.ic_launcher);

            TextView exitView = view.findViewById(R.id.cq);
            TextView okView = view.findViewById(R.id.d8);

            TextView promptView = view.findViewById(R.id.u0);
            promptView.setText(getString(R.string.e1));

            okView.setText(getString(R.string.b5));

            okView.setOnClickListener(new MainMenuClickListener(this));
            exitView.setOnClickListener(new MainSecondMenuClickListener(this));

            return view;
        }
    }

    /**
     * Checks four actions without regard to case and returns true when one matches. It returns
     * false for a null intent, a null action or an unknown action. Both jump actions open
     * ColorFillActivity with the color_fill_info extra; for example, ACTION_JUMP_ADD_POINT in
     * upper case still opens the coin reward dialog.
     */
    public final boolean handleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return false;
        }

        boolean handled = true;
        String action = intent.getAction();
        LOG.info("action: " + action);

        if ("action_jump_daily_new".equalsIgnoreCase(action)) {
            ColorFillInfo info = intent.getParcelableExtra(
                    "color_fill_info");
            ColorFillActivity.start(this, info);

        } else if ("action_jump_paint_continue".equalsIgnoreCase(action)) {
            ColorFillInfo info = intent.getParcelableExtra(
                    "color_fill_info");
            ColorFillActivity.start(this, info);

        } else if ("action_jump_add_point".equalsIgnoreCase(action)) {
            CoinRewardDialog dialog = new CoinRewardDialog();
            dialog.showDialog(this, "AddPointDialogFragment");

        } else if ("action_jump_facebook_bonus".equalsIgnoreCase(action)) {
            // The picture id goes both to the analytics event and to the dialog's picid argument,
            // and this dialog cannot be cancelled.
            String picId = intent.getStringExtra("extra_pic_id");
            AnalyticsManager.getInstance().sendEvent("show_bonus_dialog",
                    AnalyticsManager.EventParams.wrapValue(picId));
            BonusDialog dialog = new BonusDialog();
            Bundle args = new Bundle();
            args.putString("picid", picId);
            dialog.setArguments(args);
            dialog.setCancelable(false);
            dialog.showDialog(this, "FacebookBonusDialogFragment");

        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void onAgree() {
        finish();
    }

    /**
     * Replaces the exit ad: it destroys the old presenter and resets the card to a white
     * background with the app icon visible, then creates a new presenter. If creation returns
     * null, it only logs an error and the card stays in its reset state. Otherwise the callback is
     * given the icon view and layout before loading starts.
     */
    public static void loadExitAd(final MainActivity activity, LinearLayout enterColorFillLayout, ImageView appIconView) {
        if (activity.adPresenter != null) {
            activity.adPresenter.destroy(activity);
        }

        enterColorFillLayout.setBackgroundColor(Color.WHITE);
        appIconView.setVisibility(View.VISIBLE);

        AdManager adManager = AdManager.getInstance();
        activity.adPresenter = adManager.createNativeAndBannerPresenter(
                activity.getContext(), "NB_ExitConfirmDialogCard");
        if (activity.adPresenter == null) {
            LOG.error("Create AdPresenter from AD_PRESENTER_APP_EXIT_DIALOG is null");
        } else {
            activity.adPresenter.callback = new MainBannerAdCallback(activity, appIconView, enterColorFillLayout);
            activity.adPresenter.loadAd(activity);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
