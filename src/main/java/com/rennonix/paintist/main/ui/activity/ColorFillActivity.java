/*
 * Runs the paint-by-number screen for one picture. onCreate reads a ColorFillInfo from the launch
 * intent or the saved state, wires the toolbar, palette, floating menu and ad views, and shows the
 * loading page. The presenter then calls back through the FillView methods: setScale for download
 * progress, refresh on failure, hideProgress on a load error, and showFill once the data is ready.
 * showFill stores the group of areas still to fill, the list of filled areas and the total count;
 * these feed the progress bar, getFillPercent and SaveProgressTask, and onAreaFilled removes
 * finished colours from the group. Rewarded videos, paint buckets and tips share the pending flags
 * that handlePendingActions reads after a video pays out, and the static accessors near the end
 * give the listener classes access to the activity's fields.
 */
package com.rennonix.paintist.main.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.service.MusicPlayService;
import com.rennonix.paintist.main.ui.presenter.ColorFillPresenter;
import com.rennonix.paintist.main.ui.view.CenterLayoutManager;
import com.rennonix.paintist.main.ui.view.RewardAdView;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;
import com.welvelix.common.ui.fab.FloatingActionButton;
import com.welvelix.common.ui.fab.FloatingActionsMenu;
import com.welvelix.common.ui.view.HorizontalProgressBar;

import ad.mediation.controller.AdManager;
import ad.presenter.mix.NativeAdPresenter;
import ad.presenter.mix.RewardedAdPresenter;
import ads.reward.RewardedVideoController;
import d.p.analytics.AnalyticsManager;
import app.base.AppUtils;
import app.base.LocalPreferenceStore;
import app.base.TagLogger;
import app.base.TaskExecutor;
import d.p.b.m.dialog.ThinkDialogFragment;
import app.billing.LicenseManager;
import app.coloring.adapter.ColorPaletteAdapter;
import app.coloring.adapter.ColorPaletteItemAnimator;
import app.controller.PointStore;
import app.controller.StatisticsController;
import app.draw.db.DrawInfoDao;
import app.fill.callback.ColorFillListener;
import app.fill.callback.FillView;
import app.model.artwork.Area;
import app.model.artwork.ColorFillGroup;
import app.model.artwork.ColorFillIndex;
import app.model.artwork.ColorFillPath;
import app.model.artwork.PositionedIcon;
import app.model.artwork.SeedInfo;
import app.mvp.registry.BindPresenter;
import app.remote.config.AppRemoteConfigController;
import app.resource.util.CachePaths;
import app.resource.util.FeedbackLauncher;
import app.ui.listener.AreaFilledRunnable;
import app.ui.listener.ArtFinishRunnable;
import app.ui.listener.BezierPointEvaluator;
import app.ui.listener.BucketButtonClickListener;
import app.ui.listener.ColorFillAdCallback;
import app.ui.listener.ColorFillAnimationListener;
import app.ui.listener.ColorFillAnimationStartListener;
import app.ui.listener.ColorFillAreaCompleteTask;
import app.ui.listener.ColorFillBackClickListener;
import app.ui.listener.ColorFillBeginClickListener;
import app.ui.listener.ColorFillCallbackListener;
import app.ui.listener.ColorFillCoinAnimatorListener;
import app.ui.listener.ColorFillFlyAnimUpdater;
import app.ui.listener.ColorFillHideAnimatorListener;
import app.ui.listener.ColorFillIntroAnimatorListener;
import app.ui.listener.ColorFillListRunnable;
import app.ui.listener.ColorFillOpenStepRunnable;
import app.ui.listener.ColorFillProgressTextUpdater;
import app.ui.listener.ColorFillProgressTimerTask;
import app.ui.listener.ColorFillRefreshListener;
import app.ui.listener.ColorFillRefreshRunnable;
import app.ui.listener.ColorFillResetRunnable;
import app.ui.listener.ColorFillRepeatAnimatorListener;
import app.ui.listener.ColorFillRewardCallback;
import app.ui.listener.ColorFillSafeCallRunnable;
import app.ui.listener.ColorFillSavePicDialogCallback;
import app.ui.listener.ColorFillShowAnimatorListener;
import app.ui.listener.ColorFillTimerTask;
import app.ui.listener.ColorFillZoomListener;
import app.ui.listener.ColorFillZoomListener2;
import app.ui.listener.DialogConfirmListener;
import app.ui.listener.DialogDismissListener;
import app.ui.listener.FabLicenseListener;
import app.ui.listener.FabMusicToggleListener;
import app.ui.listener.FabStyleSelectListener;
import app.ui.listener.FabVibrateToggleListener;
import app.ui.listener.PaintHookListener;
import app.ui.listener.SaveImageCallback;
import app.ui.listener.TestShowLongClickListener;
import app.ui.listener.TipsButtonClickListener;
import app.ui.listener.ZoomResetClickListener;
import app.util2.AppInfo;
import app.util2.AppPrefs;
import app.util2.DialogUtil;
import app.util2.VideoPrefs;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import util.task.TrackedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The annotation ties the screen to ColorFillPresenter, reached through getPresenter().
 * Implementing FillView is how the presenter pushes loading progress, failure and the finished
 * picture data back into this activity.
 */
@BindPresenter(ColorFillPresenter.class)
public class ColorFillActivity extends CBBaseActivity<ColorFillListener> implements FillView {

    /**
     * Used by the static nested tasks as well as the activity, and exposed again below as logger
     * for the listener classes.
     */
    public static final TagLogger LOG = TagLogger.getClassLogger(ColorFillActivity.class);

    /**
     * loadingLayout, downloadFailedLayout and contentLayout are the three page states;
     * showLoadingLayout, refresh and showFill each set their visibility so that one of them is
     * visible at the end.
     */
    public RelativeLayout loadingLayout;
    public RelativeLayout downloadFailedLayout;
    public RelativeLayout contentLayout;
    public LottieAnimationView lottieView;
    /**
     * Written by setScale, and only while showPercent is true.
     */
    public TextView progressPercentText;


    /**
     * The canvas. It receives every area to fill and every filled area, the current selection, the
     * seed map and the zoom and pan locks, so most fill steps go through it.
     */
    public ZoomImageView zoomImageView;
    public RecyclerView paletteRecycler;
    public FloatingActionsMenu fabMenu;
    /**
     * Filled from fillGroup by showFill; its selectedPosition is the palette slot of currentIndex
     * and is kept in step by onAreaFilled and showLongPressMessage.
     */
    public ColorPaletteAdapter paletteAdapter;


    /**
     * Picture being coloured. Its id names the statistics, the analytics events and the video
     * flag, and onSaveInstanceState stores it under "extra" so that a recreated activity reads it
     * back.
     */
    public ColorFillInfo fillInfo;


    /**
     * Set by showFill; its icon is the drawable shown on the canvas and its offsets feed
     * scaleFactor.
     */
    public PositionedIcon positionedIcon;
    /**
     * 该图片填颜色的所有区域
     */
    public ColorFillGroup fillGroup;


    /**
     * Its maximum is totalPointCount and its progress is the number of areas already filled, as
     * computed by updateProgressBar.
     */
    public HorizontalProgressBar progressBar;

    public ImageView tipButton;
    public ImageView zoomResetButton;
    public ImageView backButton;

    public TextView coinText;
    /**
     * Tip count loaded from AppPrefs in onCreate. The label shows "AD" instead of a number when it
     * is zero or less, and updateTipButton swaps the tip icon when it is exactly zero.
     */
    public int coinCount;

    /**
     * 已绘制区域的记录
     */
    public CopyOnWriteArrayList<Area> drawRecords;
    /**
     * Total area count handed to showFill. It is the divisor of every percent here, which is why
     * getFillPercent tests it for zero first.
     */
    public int totalPointCount;

    public ImageView tipImage;
    public TextView tipLabel;


    public RelativeLayout beginLayout;
    public ImageView startIcon;
    public RewardAdView rewardAdView;


    public int lastFillIndex;

    /**
     * Set by setLoading(true). When showFill runs with it set, the content page replaces the
     * loading page at once; otherwise ColorFillResetRunnable is posted two seconds later.
     */
    public boolean loadingShown;
    public ImageView paintBucketIcon;
    public ImageView paintBucketButton;
    public TextView paintBucketCountText;
    public RelativeLayout bucketLayoutA;
    public RelativeLayout bucketLayoutB;

    /**
     * Persisted under paint_bucket_count. The default of 3 applies when nothing has been stored
     * yet, and a value of zero or less shows "AD" in the label.
     */
    public int paintBucketCount;

    /**
     * True from onCreate until the end of the first onStart, so that the remote flag
     * app_IsOnlyShowEnterColorAdsOnStart can limit the enter interstitial to the first start after
     * creation.
     */
    public boolean justCreated;



    /**
     * Colour group now selected. Its areaList is the canvas selection, the bucket pours its areas,
     * and onAreaFilled removes this object from fillGroup.groups once its colour is done.
     */
    public ColorFillIndex currentIndex;

    /**
     * Last loading fraction from setScale; the percent text shows it times 100.
     */
    public float currentScale = 0;


    /**
     * Starts true; showFill clears it the first time it restores a colour and tells the canvas
     * that a first-click item is set.
     */
    public boolean firstClick = true;

    /**
     * The larger of the icon's offset-to-view ratios for width and height, computed in showFill
     * and read through getScale.
     */
    public float scaleFactor;

    /**
     * Infinite pulse on the start icon; kept in a field so that playStartPulseStop can cancel it.
     */
    public ObjectAnimator pulseAnimator;

    public Context activityContext;


    public MusicServiceConnection musicConnection;
    /**
     * Null until the service connects; pauseMusic and resumeMusic dereference it, so their callers
     * check it first.
     */
    public MusicPlayService.MusicPlayBinder musicBinder;


    /**
     * Set in onPause when the music setting was on, so that onResume restarts music this screen
     * paused itself, and only once drawReady is true.
     */
    public boolean musicPausedByUs;

    /**
     * Toggled through setProgressTextVisible; while false, setScale stores the fraction without
     * updating the text.
     */
    public boolean showPercent;

    public SaveWaitTask.Callback saveCallback = new ColorFillSavePicDialogCallback(this);

    /**
     * Set through showMilestone; onAreaFilled plays the "awesome" animation once when the next
     * colour is finished and then clears it.
     */
    public boolean awesomeShowPending;

    /**
     * A colour value, not a palette position. Zero means no last colour, and showFill then posts
     * ColorFillRefreshRunnable instead of selecting a group.
     */
    public int selectedColorIndex;

    /**
     * Must be true for handleExit to offer the reward dialog; handleExit clears it after one
     * showing.
     */
    public boolean canShowExitDialog;

    /**
     * pendingVideoFlag, pendingBucketIcon and pendingPaintBucket tell handlePendingActions which
     * reward a finished video pays; shouldAnimateBegin tells refreshPendingState to bring the
     * begin layout back.
     */
    public boolean pendingVideoFlag;
    public boolean pendingBucketIcon;
    public boolean pendingPaintBucket;
    public boolean shouldAnimateBegin;


    public ZoomImageView.OnZoomListener zoomListener = new ColorFillZoomListener2(this);

    public RewardedVideoController rewardedController;
    /**
     * Receives the video results for the tips placement; registered on the controller in onCreate
     * before the first load.
     */
    public RewardedVideoController.RewardedVideoCallback rewardCallback = new ColorFillRewardCallback(this);

    /**
     * True from the end of showFill until the last colour is finished in onAreaFilled. Music is
     * resumed only while it is set, both in onResume and when the service connects.
     */
    public boolean drawReady;

    /**
     * Banner presenter; loadBannerAd destroys an earlier one before replacing it, and onDestroy
     * destroys and clears it.
     */
    public NativeAdPresenter nativeAdPresenter;

    /**
     * Periodic progress-upload timer. onResume replaces it and onPause cancels it, so it runs only
     * while the screen is in the foreground.
     */
    public Timer uploadTimer;

    /**
     * Builds the screen in a fixed order: picks up fillInfo, prepares the ads, asks the presenter
     * to show the picture's info, finds and wires the views, shows the loading page, binds the
     * music service and starts a one-minute timer. fillInfo has to be set before
     * getPresenter().showFillInfo, which receives it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar for the whole stay on the canvas.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.a6);

        activityContext = this;
        justCreated = true;

        // A fresh start reads the picture from the launch intent that start() fills; a recreation
        // reads the copy stored by onSaveInstanceState under the same key.
        if (savedInstanceState == null) {
            fillInfo = getIntent().getParcelableExtra("extra");
        } else {
            fillInfo = savedInstanceState.getParcelable("extra");
        }

        // ---- 加载插屏 ----
        if (isEnterAdCountReached()) {
            // The enter interstitial is loaded only once enough pictures have been finished;
            // onStart decides whether to show it.
            app.util.AppUtils.loadInterstitialAd(this, "I_EnterColorFill");
        }

        // ---- 初始化激励广告控制器 ----
        rewardedController = new RewardedVideoController(this, "R_TipsBtnRewarded");
        // The callback has to be set before reloadRewardAd below starts the first load, so that
        // its result reaches this screen.
        rewardedController.setCallback(rewardCallback);

        // ---- 预加载激励广告 ----
        reloadRewardAd(false);

        // ---- 显示图片信息 ----
        getPresenter().showFillInfo(fillInfo);

        // The back arrow also anchors showTopToast, which places its toast at this view's y
        // position.
        backButton = (ImageView) findViewById(R.id.ch);
        backButton.setOnClickListener(new ColorFillBackClickListener(this));

        // Hidden at start; TipHelper shows and hides it through the accessors.
        tipText = (TextView) findViewById(R.id.ts);
        tipText.setVisibility(View.GONE);

        // ---- 开始按钮 ----
        beginLayout = (RelativeLayout) findViewById(R.id.bo);
        // Tapping the begin layout goes through ColorFillBeginClickListener; beginFill is the step
        // that hides the layout and asks for the unlocking video.
        beginLayout.setOnClickListener(new ColorFillBeginClickListener(this));
        rewardAdView = (RewardAdView) findViewById(R.id.cd);

        startIcon = (ImageView) findViewById(R.id.hg);
        paintBucketIcon = (ImageView) findViewById(R.id.is);
        paintBucketButton = (ImageView) findViewById(R.id.ij);


        paintBucketCountText = (TextView) findViewById(R.id.t9);
        // On first run nothing is stored, so the count starts at 3 and the label reads "3"; at
        // zero the label reads "AD".
        paintBucketCount = AppPrefs.prefs.getInt(this, "paint_bucket_count", 3);
        paintBucketCountText.setText(paintBucketCount > 0 ? String.valueOf(paintBucketCount) : "AD");


        bucketLayoutA = (RelativeLayout) findViewById(R.id.nb);
        bucketLayoutB = (RelativeLayout) findViewById(R.id.na);

        RelativeLayout buttomLayout = (RelativeLayout) findViewById(R.id.nc);

        // Both bucket overlays stay hidden until bucket mode starts in enterPaintBucketMode or
        // after a bucket reward.
        bucketLayoutA.setVisibility(View.GONE);
        bucketLayoutB.setVisibility(View.GONE);

        // The remote flag hides the bucket button and its count together; it defaults to showing
        // them.
        boolean shouldShow = AppRemoteConfigController.getInstance().getBoolean("app_ShouldShowPaintBucket", true);
        if (shouldShow) {
            paintBucketButton.setVisibility(View.VISIBLE);
            paintBucketCountText.setVisibility(View.VISIBLE);
        } else {
            paintBucketButton.setVisibility(View.GONE);
            paintBucketCountText.setVisibility(View.GONE);
        }

        paintBucketButton.setOnClickListener(new BucketButtonClickListener(this));

        fabMenu = (FloatingActionsMenu) findViewById(R.id.g0);
        // The vibrate and music buttons take the icon that matches their saved setting. If that
        // drawable cannot be loaded, the icon used for the true state is set by resource id
        // instead, so the button always has an icon.
        final FloatingActionButton buttonVibrate = new FloatingActionButton(ColorFillActivity.this);

        Drawable vibrateIconDrawable = ContextCompat.getDrawable(this
                , AppPrefs.isColorFillVibrateState(this) ? R.drawable.d8 : R.drawable.d7);

        if (vibrateIconDrawable != null) {
            buttonVibrate.setIconDrawable(vibrateIconDrawable);
        } else {
            buttonVibrate.setIcon(R.drawable.d8);
        }

        buttonVibrate.setColorNormalResId(R.color.iw);
        buttonVibrate.setColorPressedResId(R.color.iw);
        buttonVibrate.setOnFabClickListener(new FabVibrateToggleListener(this, buttonVibrate));
        final FloatingActionButton buttonMusic = new FloatingActionButton(ColorFillActivity.this);

        Drawable musicIconDrawable = ContextCompat.getDrawable(this
                , AppPrefs.isColorFillMusicState(this) ? R.drawable.d5 : R.drawable.d4);

        if (musicIconDrawable != null) {
            buttonMusic.setIconDrawable(musicIconDrawable);
        } else {
            buttonMusic.setIcon(R.drawable.d5);
        }

        buttonMusic.setColorNormalResId(R.color.iw);
        buttonMusic.setColorPressedResId(R.color.iw);
        buttonMusic.setOnFabClickListener(new FabMusicToggleListener(this, buttonMusic));

        final FloatingActionButton buttonStyle = new FloatingActionButton(ColorFillActivity.this);
        buttonStyle.setIcon(R.drawable.d3);
        buttonStyle.setColorNormalResId(R.color.iw);
        buttonStyle.setColorPressedResId(R.color.iw);
        buttonStyle.setOnFabClickListener(new FabStyleSelectListener(this));
        final FloatingActionButton buttonLicense = new FloatingActionButton(ColorFillActivity.this);
        buttonLicense.setIcon(R.drawable.d6);
        buttonLicense.setColorNormalResId(R.color.iw);
        buttonLicense.setColorPressedResId(R.color.iw);
        buttonLicense.setOnFabClickListener(new FabLicenseListener(this));

        // The license button is added only when a user id exists, and it is added first, ahead of
        // the style, music and vibrate buttons.
        if (AppInfo.hasUserId(getContext())) {
            fabMenu.addButton(buttonLicense);
        }

        fabMenu.addButton(buttonStyle);
        fabMenu.addButton(buttonMusic);
        fabMenu.addButton(buttonVibrate);

        // 进度条相关
        progressBar = (HorizontalProgressBar) findViewById(R.id.ev);

        // 画笔提示
        tipButton = (ImageView) findViewById(R.id.d6);
        coinText = (TextView) findViewById(R.id.tt);

        // Same rule as the buckets: the stored tip count is shown as a number, or as "AD" when it
        // is zero or less.
        coinCount = AppPrefs.getTipsCount(this);
        coinText.setText(coinCount > 0 ? String.valueOf(coinCount) : "AD");

        // Without force there is no swing; the icon is swapped only when the tip count is zero and
        // the remote flag allows it.
        updateTipButton(false);

        tipButton.setOnClickListener(new TipsButtonClickListener(this));

        // The long-press test hook is attached only in debug mode.
        if (AppPrefs.isDebugModeEnabled(this)) {
            tipButton.setOnLongClickListener(new TestShowLongClickListener(this));
        }

        // 重置画布位置
        zoomResetButton = (ImageView) findViewById(R.id.da);
        zoomResetButton.setOnClickListener(new ZoomResetClickListener(this));

        loadingLayout = (RelativeLayout) findViewById(R.id.nt);
        progressPercentText = (TextView) findViewById(R.id.t_);
        lottieView = (LottieAnimationView) findViewById(R.id.jl);

        tipImage = (ImageView) findViewById(R.id.ib);
        tipLabel = (TextView) findViewById(R.id.t1);

        // nextInt(2) yields 0 or 1, and the same index is used for both arrays, so the loading
        // image and its text always belong together.
        Random tipRandom = new Random(System.currentTimeMillis());
        int tipCount = tipRandom.nextInt(2);

        int tipImgRes[] = {R.drawable.mb, R.drawable.mc};
        int tipTextRes[] = {R.string.lh, R.string.pj};

        tipImage.setImageResource(tipImgRes[tipCount]);
        tipLabel.setText(tipTextRes[tipCount]);


        /**
         * 下载失败页
         */
        downloadFailedLayout = (RelativeLayout) findViewById(R.id.nj);

        // The failure text is HTML from resources; tapping anywhere on the failure page retries
        // through ColorFillRefreshListener.
        TextView failedText = (TextView) findViewById(R.id.sj);
        String htmlText = getString(R.string.ju);
        failedText.setText(Html.fromHtml(htmlText));
        downloadFailedLayout.setOnClickListener(new ColorFillRefreshListener(this));


        /**
         * 填充内容页
         */
        contentLayout = (RelativeLayout) findViewById(R.id.ne);

        zoomImageView = (ZoomImageView) findViewById(R.id.jd);


        AppRemoteConfigController configController = AppRemoteConfigController.getInstance();
        // Read under app_RadiusIntersectionValue with a default of 10 and passed to the tap
        // listener together with the reward fraction.
        long scaleCount = configController.getLong("app_RadiusIntersectionValue", 10);

        long percent = configController.getLong("app_ShowRewardAdPercent", 25);

        // A remote percent outside 1..99 falls back to 20. For example 25 becomes 0.25, while 0 or
        // 100 becomes 0.2.
        if (percent <= 0 || percent >= 100) {
            percent = 20;
        }

        float currentFloat = percent / 100.0F;

        zoomImageView.setImageViewCallBack(this.zoomListener);
        zoomImageView.setImageSingleTapUpLisener(new ColorFillZoomListener(this, scaleCount, currentFloat));

        paletteRecycler = (RecyclerView) findViewById(R.id.o0);
        // The palette scrolls horizontally; CenterLayoutManager handles scrolling to a swatch.
        paletteRecycler.setLayoutManager(new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        paletteRecycler.setHasFixedSize(true);
        paletteRecycler.setItemAnimator(new ColorPaletteItemAnimator());

        paletteAdapter = new ColorPaletteAdapter();
        // Stable ids let the item animator follow swatches when a finished colour is removed and
        // notifyDataSetChanged runs.
        paletteAdapter.setHasStableIds(true);
        paletteAdapter.listener = new ColorFillCallbackListener(this);

        paletteRecycler.setAdapter(paletteAdapter);


        /**
         * 底部广告
         */
        FrameLayout bannerLayout = (FrameLayout) findViewById(R.id.bs);

        // Pro users get no banner, and the bottom bar shrinks to 60 dp to close the gap; everyone
        // else loads the bottom banner.
        if (LicenseManager.getInstance(this).isLicensedPro()) {
            bannerLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = buttomLayout.getLayoutParams();
            layoutParams.height = AppUtils.dpToPx(getContext(), 60.0F);
            buttomLayout.setLayoutParams(layoutParams);
        } else {
            loadBannerAd(bannerLayout);
        }

        // Shows the loading page and hands the presenter this view, which starts its callbacks.
        showLoadingLayout();

        Intent intent = new Intent(this, MusicPlayService.class);

        musicConnection = new MusicServiceConnection();

        // The connection fills musicBinder. The binding is made unconditionally, which is what
        // lets onDestroy unbind without a check.
        bindService(intent, musicConnection, Context.BIND_AUTO_CREATE);

        // A one-shot java.util.Timer, so ColorFillTimerTask runs about a minute later on the
        // timer's own thread, not on the main thread.
        new Timer().schedule(new ColorFillTimerTask(this), 60 * 1000);
    }

    /**
     * Loads the exit interstitial only when one isn't already loaded, so the repeated calls after
     * each finished colour cost nothing once an ad is ready.
     */
    public final void loadExitInterstitial() {
        if (!app.util.AppUtils.isInterstitialAdLoaded(this, "I_ExitColorFill")) {
            app.util.AppUtils.loadInterstitialAd(this, "I_ExitColorFill");
        }
    }

    /**
     * Nothing happens when the placement is disabled or the user is pro. Otherwise any earlier
     * presenter is destroyed before a new one is created for the bottom placement.
     * nativeAdPresenter is assigned before the null test, so a failed creation leaves it null and
     * is only logged.
     */
    private void loadBannerAd(final FrameLayout container) {
        final ColorFillActivity activity = this;
        NativeAdPresenter oldPresenter = nativeAdPresenter;

        boolean isLicensePro = LicenseManager.getInstance(ColorFillActivity.this).isLicensedPro();
        boolean isBannerEnabled = AdManager.getInstance().isPresenterEnabled("NB_BottomColorFill");

        if (isBannerEnabled && !isLicensePro) {

            if (oldPresenter != null) {
                oldPresenter.destroy(getContext());
            }

            final NativeAdPresenter adPresenter = AdManager.getInstance()
                    .createNativeAndBannerPresenter(getContext(), "NB_BottomColorFill");
            nativeAdPresenter = adPresenter;

            if (adPresenter == null) {
                LOG.error("Create AdPresenter from " + "NB_BottomColorFill" + " is null");
            } else {
                // The callback gets the container and the presenter, so that it can place the
                // loaded ad in the bottom frame.
                adPresenter.callback = new ColorFillAdCallback(activity, container, adPresenter);
                adPresenter.loadAd(getContext());
            }
        }
    }

    /**
     * Compares the finished-artwork count with a remote threshold. With the default of 1, enter
     * ads start once the first picture has been finished.
     */
    public final boolean isEnterAdCountReached() {
        return AppPrefs.getFinishArtworkCount(this) >= AppRemoteConfigController.getInstance()
                .getLong("app_ShowEnterColorAdsFillCount", 1);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("extra", fillInfo);
    }

    /**
     * 显示本页面的loading状态
     */
    public final void showLoadingLayout() {
        // The content page is made INVISIBLE rather than GONE, so it keeps its layout space;
        // showFill later reads the canvas's measured width and height.
        loadingLayout.setVisibility(View.VISIBLE);
        downloadFailedLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.INVISIBLE);

        getPresenter().attachContext(this);
    }


    /**
     * Debug and hint text over the canvas, found in onCreate and reached through getTipHelper and
     * getDebugText.
     */
    public TextView tipText;

    /**
     * Keeps the screen on while visible, resumes the rewarded ad, runs the first-open step once,
     * restarts music that onPause stopped, starts the upload timer when enabled, and makes sure an
     * exit interstitial is loading.
     */
    @Override
    public void onResume() {
        super.onResume();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rewardedController.resumeAd();

        LocalPreferenceStore prefs = AppPrefs.prefs;

        // The flag is cleared before the step is posted, so ColorFillOpenStepRunnable runs on the
        // first visit alone. onStart runs before onResume and reads the same flag, so on the very
        // first visit it still sees true and skips the enter interstitial.
        boolean firstOpenColorFill = prefs.getBoolean(this, "is_first_time_open_color_fill", true);

        if (firstOpenColorFill) {
            prefs.setBoolean(this, "is_first_time_open_color_fill", false);

            new Handler().postDelayed(new ColorFillOpenStepRunnable(this), 500);
        }

        // If the data is not ready yet, musicPausedByUs stays set and the music waits; showFill
        // resumes it once drawing can start.
        if (musicPausedByUs) {
            if (drawReady) {
                musicPausedByUs = false;
                resumeMusic();
            }
        }

        boolean shouldUpload = AppRemoteConfigController.getInstance()
                .getBoolean("app_UploadTrackFillProgress", false);

        // Any earlier timer is cancelled first so that two never run at once. The new one runs
        // immediately and then every 10 seconds until onPause cancels it.
        if (shouldUpload) {
            if (uploadTimer != null) {
                uploadTimer.cancel();
            }

            uploadTimer = new Timer();
            uploadTimer.schedule(new ColorFillProgressTimerTask(this), 0, 10000);
        }

        if (!app.util.AppUtils.isInterstitialAdLoaded(this, "I_ExitColorFill")) {
            app.util.AppUtils.loadInterstitialAd(this, "I_ExitColorFill");
        }
    }

    /**
     * Three cases in order. In bucket mode, back only leaves bucket mode. If points exist but the
     * progress file hasn't been written yet, SaveWaitTask waits for the file and then calls
     * handleExit. Otherwise handleExit runs at once.
     */
    @Override
    public void onBackPressed() {
        if (bucketActive) {
            bucketActive = false;
            paintBucketButton.setEnabled(true);
            zoomImageView.setZoomImageViewFixed(false);
            bucketLayoutA.setVisibility(View.GONE);
            bucketLayoutB.setVisibility(View.GONE);
        } else if (PointStore.getInstance().getPointCount() > 0
                && !CachePaths.getProgressFile(this, fillInfo.id).exists()) {
            SaveWaitTask waitTask = new SaveWaitTask(activityContext, fillInfo.id);
            waitTask.callback = saveCallback;
            TaskExecutor.executeTask(waitTask, new Void[0]);
        } else {
            handleExit();
        }
    }

    /**
     * A back press with the floating menu open only collapses the menu. Otherwise, when the remote
     * flag allows it, the dialog hasn't been shown, the picture is at least 2 percent done and a
     * video is loaded, the exit dialog is offered with the percent; in every other case exitWithAd
     * runs.
     */
    public final void handleExit() {
        if (fabMenu != null && fabMenu.isExpanded()) {
            fabMenu.collapse();
            return;
        }

        if (AppRemoteConfigController.getInstance().getBoolean("com_IsNeedShowDialogWhenExit", true)) {
            // Before showFill, getFillPercent returns -2, so the dialog can't appear. For example,
            // 1 of 40 areas gives 100 / 40 = 2, which is enough.
            if (canShowExitDialog && getFillPercent(false) >= 2 && rewardedController.isLoaded()) {
                int percent = getFillPercent(false);
                ExitDialogFragment exitDialog = new ExitDialogFragment();

                Bundle args = new Bundle();
                args.putInt("percent", percent);

                exitDialog.setArguments(args);
                exitDialog.showDialog(this, "AskUserToViewRewardVideoWhenExitDialogFragment");
                canShowExitDialog = false;
            } else {
                exitWithAd();
            }
        } else {
            exitWithAd();
        }
    }

    /**
     * The exit interstitial is passed on when one is loaded, unless app_ShowAdsAfterFillDone is on
     * and no picture has been finished yet. With the flag off the count doesn't matter.
     */
    public void exitWithAd() {
        boolean finish = !AppRemoteConfigController.getInstance().getBoolean("app_ShowAdsAfterFillDone", false)
                || AppPrefs.getFinishArtworkCount(this) > 0;

        if (finish && app.util.AppUtils.isInterstitialAdLoaded(this, "I_ExitColorFill")) {
            app.util.AppUtils.canShowInterstitialAd(this, "I_ExitColorFill");
        }

        // Goes back through the dispatcher instead of calling onBackPressed here, which would run
        // the bucket and save checks a second time.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /** The exit dialog's exit button: leaves as a back press without the dialog would. */
    public static void needSaveResult(ColorFillActivity activity) {
        activity.exitWithAd();
    }

    /** The exit dialog's unlock button: the pro upgrade screen, as the FAB menu opens it. */
    public void onUnlockClick() {
        startActivity(new Intent(this, PTLicenseUpgradeActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request 113 is handled here alone: the canvas redraws and the result is not passed on to
        // super.
        if (requestCode == 113) {
            if (zoomImageView != null) {
                zoomImageView.refreshView();
            }
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * From the second visit on, and only once the finish threshold is met, shows the loaded enter
     * interstitial. With app_IsOnlyShowEnterColorAdsOnStart on, this happens only on the start
     * right after onCreate; justCreated is cleared at the end, so returning from another app
     * doesn't count.
     */
    @Override
    public void onStart() {
        super.onStart();

        LocalPreferenceStore prefs = AppPrefs.prefs;

        boolean firstOpenColorFill = prefs.getBoolean(this, "is_first_time_open_color_fill", true);

        if (!firstOpenColorFill) {
            if (isEnterAdCountReached()) {

                boolean onlyShowEnterColorOnStart = AppRemoteConfigController.getInstance()
                        .getBoolean("app_IsOnlyShowEnterColorAdsOnStart", false);

                // With the remote flag off, every start qualifies; with it on, justCreated
                // decides.
                boolean shouldShow = onlyShowEnterColorOnStart ? justCreated : true;

                if (app.util.AppUtils.isInterstitialAdLoaded(this, "I_EnterColorFill") &&
                        shouldShow) {

                    app.util.AppUtils.canShowInterstitialAd(this, "I_EnterColorFill");
                }
            }
        }

        justCreated = false;
    }

    @Override
    public void onStop() {
        // Reports the fill state on each stop once data is loaded: "finished" when no areas are
        // left, otherwise the percent rounded down to tens with a tilde, so 37 percent is sent as
        // "30~".
        if (fillGroup != null) {
            int leftSize = fillGroup.getAreaCount();
            String statEvent;
            if (leftSize == 0) {
                statEvent = "finished";
            } else {
                int percent = getFillPercent(true);
                statEvent = String.valueOf(percent) + "~";
            }

            LOG.info(statEvent);
            AnalyticsManager.getInstance().sendEvent("state_color_fill", AnalyticsManager.EventParams.wrapValue(statEvent));
        }


        super.onStop();
    }

    /**
     * Returns -2 before showFill and 0 when the total is 0; otherwise the integer percent of
     * filled areas. With abbrKeep the value is rounded down to tens (37 becomes 30); without it, 0
     * becomes 1, so 3 of 400 areas (300 / 400 = 0) reports 1.
     */
    public final int getFillPercent(boolean abbrKeep) {
        if (drawRecords == null) return -2;
        if (totalPointCount == 0) return 0;

        int percent = drawRecords.size() * 100 / totalPointCount;

        if (abbrKeep) {
            return (percent / 10 * 10);
        } else {
            return percent == 0 ? 1 : percent;
        }
    }


    /**
     * Id of the newest save task, written by saveProgress; being static, it is shared by every
     * instance of the screen.
     */
    public static String currentTaskId;

    @Override
    public void onPause() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rewardedController.pauseAd();

        // Music is paused only when the service is bound and the music setting is on, and
        // musicPausedByUs records that this screen did it.
        if (musicBinder != null && AppPrefs.isColorFillMusicState(this)) {
            musicPausedByUs = true;
            pauseMusic();
        }


        // Stops the progress uploads while the screen is hidden; onResume starts a new timer.
        if (uploadTimer != null) {
            uploadTimer.cancel();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroys the rewarded video presenter through the controller's own activity reference,
        // when one exists.
        RewardedVideoController controller = rewardedController;
        RewardedAdPresenter presenter = controller.rewardedVideoPresenter;
        if (presenter != null) {
            presenter.destroy(controller.activity);
        }

        // Once data has been loaded, posts an "exit" statistic with the unrounded percent, where 0
        // is reported as 1.
        if (drawRecords != null) {
            int count = getFillPercent(false);
            StatisticsController.getInstance(getContext())
                    .postPaintData(fillInfo.id, "exit", count);
        }

        if (nativeAdPresenter != null) {
            nativeAdPresenter.destroy(getContext());
            nativeAdPresenter = null;
        }

        // Balances the bindService call from onCreate, which always runs.
        unbindService(musicConnection);
        super.onDestroy();
    }


    @Override
    public void setLoading(boolean pShow) {
        if (pShow) {
            lottieView.cancelAnimation();
            lottieView.setVisibility(View.INVISIBLE);
            tipImage.setVisibility(View.GONE);
            tipLabel.setVisibility(View.GONE);
            loadingShown = true;
        } else {
            lottieView.playAnimation();
        }
    }

    public final void updateProgressBar() {
        // Progress is the total minus the areas left, so 120 areas with 45 left shows 75. It needs
        // fillGroup and therefore runs only after showFill.
        progressBar.setProgress(totalPointCount - fillGroup.getAreaCount());
    }

    /**
     * 保存绘制进度
     *
     * @param lastColor 最后一个颜色的值
     */
    public static void saveProgress(ColorFillActivity activity, int lastColor) {

        // Runs after a fill: refreshes the bar and the palette, then cancels any save still
        // running so that the newest state is the one written.
        activity.updateProgressBar();
        activity.paletteAdapter.notifyDataSetChanged();


        if (activity.saveTask != null) {
            activity.saveTask.cancel(true);
            activity.saveTask = null;
        }

        // The group's name is the database key and the image file name. drawRecords is passed by
        // reference, so the task sees later changes to the list.
        activity.saveTask = new SaveProgressTask(activity, lastColor, activity.fillGroup.name,
                activity.fillInfo.sourceType, activity.totalPointCount, activity.drawRecords,
                activity.fillInfo.needUnlock);

        // Records the task's id in the static field before starting the task.
        currentTaskId = activity.saveTask.taskId;
        TaskExecutor.executeTask(activity.saveTask, new Void[0]);
    }

    public SaveProgressTask saveTask;


    /**
     * Saves one picture in the background. It inserts or updates the picture's row in
     * pic_draw_info from PointStore's points, then reads the picture's svg file, parses it and
     * renders it into the progress file through SaveImageCallback. Only the application context is
     * kept, not the activity.
     */
    public static class SaveProgressTask extends TrackedAsyncTask {

        @SuppressLint("StaticFieldLeak")
        public final Context appContext;
        public final int lastColor;
        public final String sourceId;
        public final int sourceType;
        public final int totalPointCount;
        public final CopyOnWriteArrayList<Area> drawRecords;
        public final boolean sourceLock;

        public SaveProgressTask(Context context, int lastColor, String sourceId, int sourceType, int totalPointCount,
                                CopyOnWriteArrayList<Area> drawRecords, boolean sourceLock) {
            // Keeping the application context lets the task outlive the screen without holding the
            // activity.
            this.appContext = context.getApplicationContext();
            this.lastColor = lastColor;
            this.sourceId = sourceId;
            this.sourceType = sourceType;
            this.totalPointCount = totalPointCount;
            this.drawRecords = drawRecords;
            this.sourceLock = sourceLock;
        }

        // Accessors of the render callbacks (SaveImageCallback, PaintHookListener).
        public static int getFillStyle(SaveProgressTask task) {
            return task.sourceType;
        }

        public static Context getActivity(SaveProgressTask task) {
            return task.appContext;
        }

        public static String getSourceName(SaveProgressTask task) {
            return task.sourceId;
        }

        public static CopyOnWriteArrayList<Area> getAreas(SaveProgressTask task) {
            return task.drawRecords;
        }

        @Override
        public Object runInBackground(Object[] objects) {

            DrawInfoDao infoDao = new DrawInfoDao(appContext);
            // A null record means the picture has never been saved, so a new row is inserted;
            // otherwise the existing row is updated.
            ColorFillPath record = infoDao.getBySourceId(sourceId);

            // The saved points come from the shared PointStore, not from drawRecords.
            List<Point> drawList = PointStore.getInstance().getPoints();

            LOG.info("total count ===> " + totalPointCount);

            System.currentTimeMillis();

            // A new row stores the total, the points, the last colour, the time, the source type
            // and the lock flag; it doesn't write is_finish.
            if (record == null) {
                LOG.info("doInBackground ===> add database");
                ContentValues values = new ContentValues();
                values.put("source_id", sourceId);
                values.put("point_total_count", Integer.valueOf(totalPointCount));
                values.put("point_list", app.util2.AppUtils.pointsToString(drawList));
                values.put("last_color", Integer.valueOf(lastColor));
                values.put("modified_time", Long.valueOf(System.currentTimeMillis()));
                values.put("source_type", Integer.valueOf(sourceType));
                values.put("source_lock", Boolean.valueOf(sourceLock));
                infoDao.dbHelper.getWritableDatabase().insert("pic_draw_info", null, values);
            } else {
                LOG.info("doInBackground ===> update database");
                // Compares the saved point count with the record's strokeWidth field. When it is
                // reached, the finished-artwork count goes up by one; isEnterAdCountReached and
                // exitWithAd read that count.
                if (drawList.size() >= record.strokeWidth) {
                    // 完成的图片数量增加
                    long finishArtworkCount = AppPrefs.getFinishArtworkCount(appContext);
                    AppPrefs.setFinishArtworkCount(appContext, finishArtworkCount + 1);
                }
                ContentValues values = new ContentValues();
                values.put("point_list", app.util2.AppUtils.pointsToString(drawList));
                values.put("last_color", Integer.valueOf(lastColor));
                // is_finish is 1 once the point count reaches the total; 120 of 120 gives 1 and
                // 119 of 120 gives 0.
                values.put("is_finish", Integer.valueOf(drawList.size() < totalPointCount ? 0 : 1));
                values.put("modified_time", Long.valueOf(System.currentTimeMillis()));
                // Updates the row whose source_id matches, leaving total, type and lock as they
                // were.
                infoDao.dbHelper.getWritableDatabase().update("pic_draw_info", values, "source_id=?",
                        new String[]{sourceId});
            }

            LOG.info("save bitmap ===> ");

            // 保存图片
            File myDir = new File(appContext.getFilesDir(), "progress");

            // Create, if needed, the directory where we'll save them.
            if (!myDir.exists() && !myDir.mkdirs()) {
                LOG.info("bitmap save dir make failed!");
            }

            File myFile = new File(myDir, sourceId);

            // The old image is deleted first so that the render writes a fresh file; a failed
            // delete is only logged.
            if (myFile.exists()) {
                if (!myFile.delete()) {
                    LOG.error("old bitmap delete failed!");
                } else {
                    LOG.info("old bitmap delete success!");
                }
            }

            // The svg path comes from CachePaths for the same source id.
            String svgName = CachePaths.getSvgFile(appContext, sourceId).getAbsolutePath();

            /*
             * 读取svg文件，内容按字节与0x79异或解码
             */
            byte[] buffer = null;

            // Reads in 1 KB chunks and writes the n bytes actually read to the buffer after
            // transforming each chunk; try-with-resources closes the file stream.
            try (FileInputStream fis = new FileInputStream(svgName)) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int n;
                while ((n = fis.read(b)) != -1) {
                    for(int i = 0; i < b.length; i++) {
                        b[i] = (byte) (b[i] ^ 0x79);
                    }
                    bos.write(b, 0, n);
                }
                bos.flush();
                bos.close();
                buffer = bos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Decodes the bytes with the platform's default charset before parsing.
            String svgContent = new String(buffer);

            lib.svg.SvgParser.logLevel = 3;

            lib.svg.SvgParser svg = lib.svg.SvgParser.fromString(svgContent);

            // PaintHookListener receives this task, so it can read the fill style and filled areas
            // through the accessors above while the svg elements are drawn.
            svg.elementListener = new PaintHookListener(this);

            // SaveImageCallback receives the target file, so the rendered picture ends up in the
            // progress file.
            svg.loadPicture(new SaveImageCallback(this, myFile));

            return null;
        }

    }

    /**
     * 移除已填满的色块，并选中下一个色块
     */
    public static void onAreaFilled(ColorFillActivity activity) {

        // Plays the feedback for a finished colour according to the settings: the sound setting
        // gates invokeJobA, and vibration also requires the phone not to be in silent mode.
        if (AppPrefs.isColorFillSoundState(activity.getContext())) {
            PointStore.getInstance().invokeJobA();
        }

        if (AppPrefs.isColorFillVibrateState(activity.getContext()) && !app.util2.AppUtils.isInSilentMode()) {
            PointStore.getInstance().pauseBriefly();
        }

        // Removes the finished group by object identity.
        activity.fillGroup.groups.remove(activity.currentIndex);

        // An empty list means the picture is done. drawReady is cleared so that music no longer
        // resumes, the canvas is locked against zoom and pan, and ArtFinishRunnable runs after 600
        // ms.
        if (activity.fillGroup.groups.size() == 0) {
            activity.drawReady = false;

            activity.zoomImageView.setCompleted(true);
            activity.zoomImageView.setZoomable(false);
            activity.zoomImageView.setTranslatable(false);
            activity.zoomImageView.postInvalidate();
            activity.updateProgressBar();

            new Handler().postDelayed(new ArtFinishRunnable(activity), 600);
        } else {
            // The milestone animation plays once per request, then the flag is cleared.
            if (activity.awesomeShowPending) {
                activity.awesomeShowPending = false;
                LOG.info("===> onAwesomeShow");

                LottieAnimationView lottieAwesome = (LottieAnimationView) activity.findViewById(R.id.ji);
                lottieAwesome.setVisibility(View.VISIBLE);
                lottieAwesome.setSpeed(0.5f);
                lottieAwesome.setAnimation(R.raw.d);
                lottieAwesome.addAnimatorListener(new ColorFillAnimationStartListener(activity, lottieAwesome));
                lottieAwesome.playAnimation();
            }


            // The palette keeps the same position, so the next colour slides into the freed slot.
            // If the removed group was the last one, the position equals the new size and steps
            // back: 5 groups, position 4 removed, size 4, position 3.
            int currentSelectedPosition = activity.paletteAdapter.selectedPosition;

            // 如果之前选中的区域不存在，则选中相邻的区域
            if (currentSelectedPosition == activity.fillGroup.groups.size()) {
                currentSelectedPosition = currentSelectedPosition - 1;
            }

            // A position of -1 is moved to the first group.
            if (currentSelectedPosition == -1) {
                currentSelectedPosition = 0;
            }

            activity.paletteAdapter.selectedPosition = currentSelectedPosition;
            // The new group becomes current and its areas become the canvas selection.
            activity.currentIndex = activity.fillGroup.groups.get(currentSelectedPosition);
            activity.zoomImageView.setSelectedAreas(activity.currentIndex.areaList);

            activity.paletteAdapter.notifyDataSetChanged();
            // A finished colour is a likely point to leave, so the exit interstitial is kept
            // loading.
            activity.loadExitInterstitial();
        }
    }

    @Override
    public void dismiss() {
        LOG.info("onDownloadStart ===> ");
        new Handler().postDelayed(new ColorFillProgressTextUpdater(this), 3 * 1000);
    }

    /**
     * 下载失败
     */
    @Override
    public void refresh() {
        // Download failed: the failure page replaces loading and content, and an analytics event
        // with the picture id is sent.
        loadingLayout.setVisibility(View.GONE);
        lottieView.cancelAnimation();

        downloadFailedLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        AnalyticsManager.getInstance()
                .sendEvent("file_download_failed", AnalyticsManager.EventParams.wrapValue(fillInfo.id));
    }

    /**
     * 加载进度
     *
     * @param pProgress 进度值
     */
    @Override
    public void setScale(float pProgress) {
        // The value is stored even when the text is hidden. For example 0.375 shows 37, since the
        // cast truncates.
        currentScale = pProgress;
        if (showPercent) {
            progressPercentText.setText(getString(R.string.jn, Integer.valueOf((int) (pProgress * 100))));
        }
    }

    /**
     * 数据准备完毕，显示填色画布
     *
     * @param pIcon           pIcon
     * @param previewPng      预览图
     * @param fillGroup       所有需要填充的区域和色块
     * @param drawRecords     已绘制的记录
     * @param totalPointCount 总共的点个数
     * @param selectedColor   记录上次使用的color值
     */
    @Override
    public void showFill(PositionedIcon pIcon,
                         BitmapDrawable previewPng,
                         ColorFillGroup fillGroup,
                         CopyOnWriteArrayList<Area> drawRecords,
                         int totalPointCount,
                         int selectedColor) {

        // fillGroup and drawRecords are dereferenced right here, so the presenter must pass both.
        LOG.info("total seed count ===> " + totalPointCount);
        LOG.info("total left count ==> " + fillGroup.getAreaCount());
        LOG.info("total draw list count ==> " + drawRecords.size());

        //保存重要数据
        positionedIcon = pIcon;
        // The colour value used last, matched below against each group's colour.
        selectedColorIndex = selectedColor;

        this.totalPointCount = totalPointCount;
        this.fillGroup = fillGroup;

        this.drawRecords = drawRecords;

        // The bar's maximum has to be set before updateProgressBar runs at the end of this method.
        progressBar.setMax(this.totalPointCount);

        // The source type has to be set on the canvas before its drawable is chosen below.
        zoomImageView.setSourceType(fillInfo.sourceType);
        lib.svg.SvgDrawable.prepareView(zoomImageView);

        // 准备所有的区域列表
        for (ColorFillIndex group : fillGroup.groups) {
            // Every pending area is added, then the filled records, so the canvas holds both sets.
            List<Area> fills = group.areaList;
            zoomImageView.addAreas(fills);
        }

        zoomImageView.addAreas(drawRecords);

        // Source type 1 draws a preview PNG under the svg icon. The PNG matrix is the ratio of
        // their widths, so a 2048-wide PNG over a 1024-wide icon gives 2.0.
        if (fillInfo.sourceType == 1) {
            Drawable[] drawables = new Drawable[]{previewPng, positionedIcon.icon};
            LayerDrawable layerDrawable = new LayerDrawable(drawables);

            float pngMatrix = (drawables[0].getIntrinsicWidth() * 1.0f) / drawables[1].getIntrinsicWidth();
            zoomImageView.setPngMatrix(pngMatrix);
            zoomImageView.setImageDrawable(layerDrawable);

            LOG.info("bottom png size:(" + drawables[0].getIntrinsicWidth() + "," + drawables[0].getIntrinsicHeight() + ")");
            LOG.info("svg size:(" + drawables[1].getIntrinsicWidth() + "," + drawables[1].getIntrinsicHeight() + ")");
        } else {
            zoomImageView.setImageDrawable(positionedIcon.icon);
        }


        // 宽度和高度的比值
        int measuredWidth = zoomImageView.getMeasuredWidth();
        // scaleFactor takes the larger of the two offset ratios; for example, ratios 0.5 and 0.8
        // give 0.8.
        int measuredHeight = zoomImageView.getMeasuredHeight();

        float widthRatio = positionedIcon.offsetX / measuredWidth;
        float heightRatio = positionedIcon.offsetY / measuredHeight;

        scaleFactor = widthRatio > heightRatio ? widthRatio : heightRatio;

        // If the download already took over (loadingShown), the content page is shown now;
        // otherwise ColorFillResetRunnable is posted for two seconds later.
        if (loadingShown) {
            loadingLayout.setVisibility(View.GONE);
            lottieView.cancelAnimation();
            downloadFailedLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            new Handler().postDelayed(new ColorFillResetRunnable(this), 2 * 1000);
        }

        // The palette is built from the same group object that onAreaFilled later shrinks.
        paletteAdapter.setPalette(getContext(), this.fillGroup);
        paletteAdapter.notifyDataSetChanged();

        // PointStore is emptied before the filled records are replayed.
        PointStore.getInstance().clearPoints();

        // 绘制所有的记录的点
        if (this.drawRecords.size() > 0) {
            // Replays the saved fills with a short animation, one area every 10 ms.
            playDrawProgress(this.drawRecords);
        }

        // With a last colour saved, the first group whose colour matches is selected, its palette
        // slot highlighted and its areas selected on the canvas.
        if (selectedColorIndex != 0) {
            boolean select = false;
            // 尝试查找上次使用的颜色
            for (int i = 0; i < this.fillGroup.groups.size(); i++) {
                ColorFillIndex colorFillIndex = this.fillGroup.groups.get(i);
                int fillColor = colorFillIndex.color;
                if (fillColor == selectedColorIndex) {
                    select = true;
                    paletteAdapter.selectedPosition = i;
                    paletteAdapter.notifyDataSetChanged();
                    currentIndex = this.fillGroup.groups.get(paletteAdapter.selectedPosition);
                    zoomImageView.setSelectedAreas(currentIndex.areaList);
                    break;
                }
            }

            // If no group matches, for example because that colour is already finished, the first
            // group is selected instead.
            if (!select) {
                if (this.fillGroup.groups != null && this.fillGroup.groups.size() > 0) {
                    // 默认选中第一个
                    paletteAdapter.selectedPosition = 0;
                    paletteAdapter.notifyDataSetChanged();
                    currentIndex = this.fillGroup.groups.get(paletteAdapter.selectedPosition);
                    zoomImageView.setSelectedAreas(currentIndex.areaList);
                }
            }

            // The first restored selection also sets the canvas's first-click item, once per
            // activity.
            if (firstClick) {
                firstClick = false;
                zoomImageView.setFirstClickItem(true);
            }
        } else {
            // With no last colour, no selection is made here; ColorFillRefreshRunnable runs 1.5 s
            // later.
            new Handler().postDelayed(new ColorFillRefreshRunnable(this), 1500);
        }

        // Builds one SeedInfo list per group, keyed by the group's index as a string, in the same
        // order as its areaList, and hands the map to the canvas.
        Map<String, List<SeedInfo>> allSeeds = new HashMap<>();

        for (ColorFillIndex index : this.fillGroup.groups) {

            List<SeedInfo> childList = new ArrayList<>();
            allSeeds.put(String.valueOf(index.index), childList);

            List<Area> areas = index.areaList;
            for (Area area : areas) {
                SeedInfo seedInfo = app.util2.AppUtils.parseVersion(area.label);
                childList.add(seedInfo);
            }
        }

        zoomImageView.setSeedInfoMap(allSeeds);

        updateProgressBar();
        // From here the screen counts as ready: onResume and the service connection may resume
        // music.
        drawReady = true;

        // If the service isn't bound yet, onServiceConnected resumes the music later because
        // drawReady is now true.
        if (musicBinder != null) {
            if (AppPrefs.isColorFillMusicState(this)) {
                resumeMusic();
            }
        }


        // The "open" statistic is the filled percent rounded down to tens: 45 of 120 gives 37,
        // then 30.
        int count = this.drawRecords.size() * 100 / this.totalPointCount / 10 * 10;

        StatisticsController.getInstance(getContext())
                .postPaintData(fillInfo.id, "open", count);

        AnalyticsManager.getInstance().sendEvent("show_image_success", AnalyticsManager.EventParams.wrapValue(fillInfo.id));
    }

    /**
     * Locks zoom and pan, prepares each area and posts one ColorFillAreaCompleteTask per area, 10
     * ms apart; 50 records are replayed over about half a second. Each task gets the whole list
     * and its own position.
     */
    private void playDrawProgress(CopyOnWriteArrayList<Area> list) {
        if (list != null) {
            LOG.info("===> playDrawProgress fill record size = " + list.size());

            zoomImageView.setZoomable(false);
            zoomImageView.setTranslatable(false);

            Handler handler = new Handler();

            for (int i = 0; i < list.size(); i++) {
                Area area = list.get(i);
                area.prepare();
                handler.postDelayed(new ColorFillAreaCompleteTask(this, area, i, list), i * 10);
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void hideProgress() {
        Toast.makeText(activityContext, getString(R.string.q2), Toast.LENGTH_SHORT).show();
        AnalyticsManager.getInstance().sendEvent("err_load_color_ac", AnalyticsManager.EventParams.wrapValue(fillInfo.id));
    }

    /**
     * Holds the exit until the progress file exists. doInBackground polls once a second, then
     * onPostExecute closes the saving dialog and runs handleExit again. Both hooks cast the
     * callback to ColorFillSavePicDialogCallback, so another Callback type would not work here.
     */
    public static class SaveWaitTask extends AsyncTask<Void, Void, String> {

        public Callback callback;
        @SuppressLint("StaticFieldLeak")
        public final Context appContext;
        public final String fileName;

        public interface Callback {
            void onSaveStart();
        }

        public SaveWaitTask(Context context, String sourceId) {
            appContext = context.getApplicationContext();
            fileName = sourceId;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Opens the saving dialog on the main thread before the wait begins.
            if (callback != null) {
                ((ColorFillSavePicDialogCallback) callback).onSaveStart();
            }
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            if (callback != null) {
                ColorFillSavePicDialogCallback dialogCallback = (ColorFillSavePicDialogCallback) callback;
                // The dialog is found by its tag "SavePicProgressDialogFragment" and closed before
                // the exit continues.
                DialogUtil.dismissTaggedDialog(dialogCallback.activity, "SavePicProgressDialogFragment");
                dialogCallback.activity.handleExit();
            }
        }

        @Override
        public String doInBackground(Void... voids) {
            File file;
            // The sleep comes before the check, so at least one second passes even if the file
            // already exists.
            do {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                file = CachePaths.getProgressFile(appContext, fileName);
            } while (!file.exists());

            return fileName;
        }
    }

    /**
     * Callers check musicBinder first.
     */
    public void pauseMusic() {
        musicBinder.pauseIfPlaying();
    }

    /**
     * Starts the player only when playback is enabled and it isn't already playing, so repeated
     * calls don't restart the track.
     */
    public void resumeMusic() {
        MusicPlayService service = musicBinder.getService();
        if (MusicPlayService.isPlayEnabled(service) && !MusicPlayService.getMediaPlayer(service).isPlaying()) {
            MusicPlayService.getMediaPlayer(service).start();
        }
    }


    /**
     * The question dialog shown before a video by showRewardAskDialog.
     */
    public static class RewardAskDialogFragment extends RewardedVideoController.RewardAdInfoDialog<ColorFillActivity> {
    }

    /**
     * Shown by handleExit with the fill percent in its arguments under "percent".
     */
    public static class ExitDialogFragment extends RewardedVideoController.RewardPercentDialog<ColorFillActivity> {
        @Override
        public void onConfirm() {
        }
    }

    /**
     * Shown when a video was closed early. Cancel reloads the video and refreshes the tip button;
     * confirm loads a new video behind a progress dialog.
     */
    public static class ViewRewardNotCompletedDialogFragment extends RewardedVideoController.RewardConfirmDialog<ColorFillActivity> {
        @Override
        public void onCancel() {
            ColorFillActivity activity = (ColorFillActivity) getActivity();
            if (activity != null) {
                activity.reloadRewardAd(true);
            }
        }

        @Override
        public void onConfirm() {
            ColorFillActivity activity = (ColorFillActivity) getActivity();
            if (activity != null) {
                activity.rewardedController.loadWithProgressDialog();
            }
        }
    }

    /**
     * Retry loads the video again behind a progress dialog; both dialogs look the activity up and
     * do nothing when it is gone.
     */
    public static class PaintBucketDialogFragment extends RewardedVideoController.LoadingErrorDialog<ColorFillActivity> {
        @Override
        public void onRetry() {
            ColorFillActivity activity = (ColorFillActivity) getActivity();
            if (activity != null) {
                activity.rewardedController.loadWithProgressDialog();
            }
        }
    }

    /**
     * Asks whether to save before leaving; the close and save buttons go to DialogDismissListener
     * and DialogConfirmListener.
     */
    public static class SavePicDialogFragment extends ThinkDialogFragment {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.bh, container, false);

            ImageView exitView = (ImageView) view.findViewById(R.id.hn);
            TextView saveView = (TextView) view.findViewById(R.id.d_);

            exitView.setOnClickListener(new DialogDismissListener(this));

            saveView.setOnClickListener(new DialogConfirmListener(this));

            return view;
        }

        @Override
        public void onStart() {
            super.onStart();
            final Dialog dialog = getDialog();
            if (dialog != null) {
                final Window window = dialog.getWindow();
                if (window != null) {
                    final DisplayMetrics dm = new DisplayMetrics();
                    WindowManager wm = window.getWindowManager();
                    wm.getDefaultDisplay().getMetrics(dm);
                    // Widens the dialog to 75 percent of the screen width, so a 1080-pixel screen
                    // gives 810, with the height wrapping its content.
                    dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }

    }

    public static void showTopToast(ColorFillActivity activity) {
        // The toast is placed at the top, offset by the back button's y, so it appears level with
        // the toolbar.
        float startY = activity.backButton.getY();

        Toast toast = Toast.makeText(activity.activityContext, activity.getString(R.string.pz), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, (int) startY);
        toast.show();
    }

    public final void playPaintBucketAnimation() {

        boolean[] zoomNeeded = new boolean[1];
        zoomNeeded[0] = false;

        // Resets zoom first so the pour is seen on the whole picture.
        zoomImageView.reset();

        // 按钮动效
        ObjectAnimator paintBucketRotateAnimator =
                ObjectAnimator.ofFloat(paintBucketButton, "rotation"
                        , 0, 15, 0, -15, 0);

        // repeatCount 2 means three swings of 500 ms, 1.5 s in all.
        paintBucketRotateAnimator.setDuration(500);
        paintBucketRotateAnimator.setRepeatCount(2);
        paintBucketRotateAnimator.start();

        // currentIndex must be set; its areas and colour are captured now and used after the
        // delay.
        ColorFillIndex index = currentIndex;
        List<Area> areaList = index.areaList;
        int color = index.color;

        // 执行动画 填充颜色
        LottieAnimationView lottieAwesome = (LottieAnimationView) findViewById(R.id.jm);
        lottieAwesome.setVisibility(View.VISIBLE);
        lottieAwesome.setAnimation(R.raw.k);
        // Earlier listeners are removed so that repeated pours don't stack callbacks on the shared
        // view.
        lottieAwesome.removeAllAnimatorListeners();
        lottieAwesome.addAnimatorListener(new ColorFillAnimationListener(this, lottieAwesome, color));
        lottieAwesome.playAnimation();

        // After one second ColorFillListRunnable gets the captured areas and carries on the pour.
        new Handler().postDelayed(new ColorFillListRunnable(this, areaList), 1000);
    }


    /**
     * 首次或按配置先显示询问对话框，否则直接观看激励视频
     */
    public void requestRewardedVideo() {
        // The first request clears its flag and lets one remote flag choose between the question
        // dialog and the video; later requests are decided by a second remote flag, which defaults
        // to the dialog.
        if (AppPrefs.prefs.getBoolean(this, "is_first_time_show_rewarded_ads", true)) {
            AppPrefs.prefs.setBoolean(this, "is_first_time_show_rewarded_ads", false);
            if (AppRemoteConfigController.getInstance().getBoolean("com_RewardedAdsFirstShowDialog", true)) {
                showRewardAskDialog();
            } else {
                showRewardVideo();
            }
        } else if (AppRemoteConfigController.getInstance().getBoolean("com_RewardedAdsAlwaysShowDialog", true)) {
            showRewardAskDialog();
        } else {
            showRewardVideo();
        }
    }

    /**
     * 观看激励视频
     */
    public void showRewardVideo() {

        // Shows the video when it is loaded, loads it behind a progress dialog when not, and shows
        // a toast when the placement is disabled.
        AnalyticsManager.getInstance().sendEvent("click_watch_video", null);

        if (AdManager.getInstance().isPresenterEnabled(rewardedController.placement)) {
            if (rewardedController.isLoaded()) {
                rewardedController.showRewardedVideo();
            } else {
                rewardedController.loadWithProgressDialog();
            }
        } else {
            Toast.makeText(this, getString(R.string.jk), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public void showRewardAskDialog() {
        new RewardAskDialogFragment().showDialog(this, "RewardAskDialogFragment");
    }

    public final void playStartPulse() {
        // Shrinks the start icon to 70 percent and back over 800 ms, repeating until
        // playStartPulseStop cancels it; the countdown ring is started alongside it.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.7f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.7f, 1f);

        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(startIcon, pvhX, pvhY);
        pulseAnimator.setDuration(800);
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnimator.addListener(new ColorFillRepeatAnimatorListener(this));
        pulseAnimator.start();

        rewardAdView.animateProgress(100);
    }

    public void refreshPendingState() {
        // Swings the tip button unless both the video flag and the bucket are pending; with one of
        // them false it still swings.
        if (!pendingVideoFlag || !pendingPaintBucket) {
            updateTipButton(true);
        }

        if (shouldAnimateBegin) {
            playScaleUpAnimation();
        }
    }

    /**
     * 广告完成后的逻辑
     */
    public void handlePendingActions() {

        // One reward applies, checked in order: the picture's video flag, the bucket icon, tip
        // coins when no bucket is pending, otherwise a bucket. shouldAnimate is false for the
        // video flag and the bucket, and ColorFillSafeCallRunnable receives it after 500 ms.
        boolean shouldAnimate = true;

        if (pendingVideoFlag) {
            pendingVideoFlag = false;
            // The video flag is stored per picture id.
            VideoPrefs.setVideoFlag(this, fillInfo.id, true);
            shouldAnimate = false;
        } else if (pendingBucketIcon) {
            pendingBucketIcon = false;
            paintBucketIcon.setVisibility(View.VISIBLE);

            // The bucket icon grows from nothing over 600 ms; ColorFillShowAnimatorListener
            // handles what follows.
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0, 1f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0, 1f);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(paintBucketIcon, pvhX, pvhY);
            animator.setDuration(600);
            animator.addListener(new ColorFillShowAnimatorListener(this));
            animator.start();
        } else if (!pendingPaintBucket) {
            // Coins grow by the rewarded amount from AppUtils and are saved through AppPrefs, so 0
            // plus a reward of 5 shows and stores 5.
            int coin = (int) (coinCount + app.util2.AppUtils.getRewardedAdsAddCount());
            coinCount = coin;
            coinText.setText(String.valueOf(coinCount));

            AppPrefs.setTipsCount(this, coinCount);
        } else {
            pendingPaintBucket = false;
            // A bucket reward adds one bucket, saves the count and goes straight into bucket mode
            // with the button disabled.
            paintBucketCount = paintBucketCount + 1;
            paintBucketCountText.setText(String.valueOf(paintBucketCount));

            AppPrefs.prefs.setInt(this, "paint_bucket_count", paintBucketCount);

            bucketActive = true;

            paintBucketButton.setEnabled(false);
            bucketLayoutA.setVisibility(View.VISIBLE);
            bucketLayoutB.setVisibility(View.VISIBLE);

            shouldAnimate = false;
        }

        new Handler().postDelayed(new ColorFillSafeCallRunnable(this, shouldAnimate), 500);
    }

    /**
     * force swings the button 9 times (repeatCount 8) over 4.5 s and loads one icon; without
     * force, the other icon is loaded only when coins are zero. With the remote flag off, the icon
     * stays as it is.
     */
    public final void updateTipButton(boolean force) {
        if (force) {
            ObjectAnimator coinRotateAnimator =
                    ObjectAnimator.ofFloat(tipButton, "rotation"
                            , 0, 15, 0, -15, 0);
            coinRotateAnimator.setDuration(500);
            coinRotateAnimator.setRepeatCount(8);
            coinRotateAnimator.start();
        }

        AppRemoteConfigController configController = AppRemoteConfigController.getInstance();
        boolean shouldRefreshIcon = configController.getBoolean("app_ShouldChangeTipBtnStyle", true);

        if (shouldRefreshIcon) {
            if (force) {
                app.util2.AppUtils.getImageLoader(getContext()).load(Integer.valueOf(R.drawable.m4)).into(tipButton);
            } else {
                if (coinCount == 0) {
                    app.util2.AppUtils.getImageLoader(getContext()).load(Integer.valueOf(R.drawable.m5)).into(tipButton);
                }
            }
        }
    }

    /**
     * Loads the tips video when its placement is enabled, optionally refreshing the tip button
     * first.
     */
    public void reloadRewardAd(boolean refreshButton) {
        RewardedVideoController controller = rewardedController;
        if (AdManager.getInstance().isPresenterEnabled(controller.placement)) {
            if (refreshButton) {
                updateTipButton(false);
            }
            controller.loadRewardedVideo();
        }
    }

    public static void showRewardNotCompletedDialog(ColorFillActivity activity) {
        // Hides the begin layout before the dialog opens over it.
        activity.playScaleDownAnimation();
        new ViewRewardNotCompletedDialogFragment().showDialog(activity, "ViewRewardVideoNotCompletedDialogFragment");
    }

    public final void openFeedback() {
        FeedbackLauncher.openFeedback(this);
    }

    public static void markRewardAndShow(ColorFillActivity activity) {
        // Marks the video as the picture's unlock, so handlePendingActions stores the video flag
        // instead of paying coins.
        activity.pendingVideoFlag = true;
        activity.showRewardVideo();
    }

    public static void enterPaintBucketMode(ColorFillActivity activity) {
        // Bucket mode disables the bucket button and shows both overlays; onBackPressed and
        // refreshBucketState end it.
        activity.bucketActive = true;
        activity.paintBucketButton.setEnabled(false);
        activity.bucketLayoutA.setVisibility(View.VISIBLE);
        activity.bucketLayoutB.setVisibility(View.VISIBLE);
    }

    public boolean bucketActive;


    /**
     * 自动将一个区域的颜色填满
     *
     * @param list list
     */
    public final void playPaintBucketDraw(List<Area> list) {
        // Posts one AreaFilledRunnable per area, 80 ms apart, so 6 areas are filled from 0 to 400
        // ms; each task gets the area, its own index, its position and the whole list.
        if (list == null) {
            return;
        }

        LOG.info("===> playPaintBucketDraw fill record size = " + list.size());
        Handler handler = new Handler();

        for (int i = 0; i < list.size(); i++) {
            Area area = list.get(i);
            final int index = area.index;
            handler.postDelayed(new AreaFilledRunnable(this, area, index, i, list), i * 80);
        }
    }

    public static void start(Activity activity, ColorFillInfo info) {
        // Clears PointStore before launching, so the new screen doesn't start with points from the
        // previous picture, and launches with request code 112.
        PointStore.getInstance().clearPoints();
        Intent intent = new Intent(activity, ColorFillActivity.class);
        intent.putExtra("extra", info);
        activity.startActivityForResult(intent, 112);
    }

    private class MusicServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // If drawing is already ready when the service binds, music starts here instead of in
            // showFill.
            musicBinder = (MusicPlayService.MusicPlayBinder) service;

            if (drawReady) {
                if (AppPrefs.isColorFillMusicState(ColorFillActivity.this)) {
                    resumeMusic();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    public static void playCoinFlyAnimation(ColorFillActivity activity) {
        // The animation runs from the bucket icon's centre to the tip button's centre, bending
        // through the corner point (tip x, bucket y), over 1.2 s with deceleration.
        int startX = (activity.tipButton.getLeft() + activity.tipButton.getRight()) / 2;
        int startY = (activity.tipButton.getTop() + activity.tipButton.getBottom()) / 2;
        PointF start = new PointF(startX, startY);
        int endX = (activity.paintBucketIcon.getLeft() + activity.paintBucketIcon.getRight()) / 2;
        int endY = (activity.paintBucketIcon.getTop() + activity.paintBucketIcon.getBottom()) / 2;
        PointF end = new PointF(endX, endY);

        LOG.info("from (" + endX + "," + endY + ") to (" + startX + "," + startY + ")");

        PointF middle = new PointF(start.x, end.y);

        ValueAnimator coinFlyAnimator = new ValueAnimator();
        coinFlyAnimator.setDuration(1200);
        coinFlyAnimator.setInterpolator(new DecelerateInterpolator());
        coinFlyAnimator.setObjectValues(end, start);
        coinFlyAnimator.setEvaluator(new BezierPointEvaluator(activity, middle));
        coinFlyAnimator.addUpdateListener(new ColorFillFlyAnimUpdater(activity));
        coinFlyAnimator.addListener(new ColorFillCoinAnimatorListener(activity));

        coinFlyAnimator.start();
    }

    /**
     * 将画布移动到提示区域的中心
     *
     * @return 是否找到提示区域
     */
    public boolean focusHintSeed() {

        // With no hint area left, the canvas is marked completed and false is returned; an
        // unparsable label also returns false.
        Area hintArea = zoomImageView.getHintSeed();
        LOG.info("area ================> " + hintArea);

        if (hintArea == null) {
            zoomImageView.setCompleted(true);
            return false;
        }

        SeedInfo seedInfo = app.util2.AppUtils.parseVersion(hintArea.label);

        if (seedInfo == null) {
            return false;
        }

        float areaSeedX = seedInfo.seedX;
        float areaSeedY = seedInfo.seedY;

        // 计算填充区域的中心
        float centerX = seedInfo.length / 2.0F;
        float centerY = seedInfo.length / 2.0F;

        zoomImageView.moveToPoint(areaSeedX + centerX, areaSeedY + centerY);

        return true;
    }

    public final void playScaleUpAnimation() {

        // Grows the begin layout from nothing over 800 ms; ColorFillIntroAnimatorListener handles
        // the end.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0, 1f);

        ObjectAnimator scaleUpAnimator = ObjectAnimator.ofPropertyValuesHolder(beginLayout, pvhX, pvhY);
        scaleUpAnimator.setDuration(800);
        scaleUpAnimator.addListener(new ColorFillIntroAnimatorListener(this));
        scaleUpAnimator.start();
    }

    public final void playScaleDownAnimation() {
        // Shrinks the begin layout to nothing over 800 ms; ColorFillHideAnimatorListener handles
        // the end.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0);

        ObjectAnimator scaleDownAnimator = ObjectAnimator.ofPropertyValuesHolder(beginLayout, pvhX, pvhY);
        scaleDownAnimator.setDuration(800);

        scaleDownAnimator.addListener(new ColorFillHideAnimatorListener(this));

        scaleDownAnimator.start();
    }

    /**
     * 判断以(x, y)为圆心的圆与路径是否相交
     */
    public final boolean isCircleIntersectPath(int x, int y, long radius, Path path) {
        LOG.info("x = " + x + ", y = " + y + ", radius = " + radius);
        // Intersects a circle path with the given path through Path.op; a non-empty result means
        // they touch.
        Path circlePath = new Path();
        circlePath.addCircle(x, y, radius, Path.Direction.CW);
        Path intersection = new Path();
        intersection.op(circlePath, path, Path.Op.INTERSECT);
        return !intersection.isEmpty();
    }

    public static void playStartPulseStop(ColorFillActivity activity) {
        ObjectAnimator animator = activity.pulseAnimator;
        // Only a running pulse is stopped, and stopping it also cancels the ring and makes the
        // begin layout unclickable.
        if (animator != null && animator.isRunning()) {
            activity.pulseAnimator.cancel();
            activity.rewardAdView.cancelAnimation();

            activity.beginLayout.setClickable(false);
            activity.beginLayout.setFocusableInTouchMode(false);
        }
    }

    // ---- Accessors and steps of the screen's listeners (app/ui/listener, the palette) ----

    public static final TagLogger logger = LOG;

    /** Set by the first fill of a run; cleared when the stall check has run. */
    public boolean fillInProgress;
    /** Tap picks a colour instead of filling (nothing turns it on yet). */
    public boolean longPressMode;
    /** True while the bucket fills its areas one by one. */
    public boolean bucketFilling;
    /** Seconds counted by the fill_progress timer. */
    public int elapsedTime;
    /** Set by the 60 s input timer (ColorFillTimerTask); no tap reads it. */
    public boolean inputEnabled = true;

    /** The hint text over the canvas. */
    public static class TipHelper {
        /**
         * Wraps tipText; a new wrapper is made on each getTipHelper call.
         */
        public final TextView text;

        public TipHelper(TextView text) {
            this.text = text;
        }

        public boolean isShowing() {
            return text.getVisibility() == View.VISIBLE;
        }

        public void hideTip() {
            text.setVisibility(View.GONE);
        }
    }

    /** Watches a run of fills: still active when the check comes. */
    public static class FillWatcher {
        public final ColorFillActivity activity;

        public FillWatcher(ColorFillActivity activity) {
            this.activity = activity;
        }

        public boolean isActive() {
            // A run counts as active only while the activity isn't finishing.
            return activity.fillInProgress && !activity.isFinishing();
        }
    }

    /** What follows the finished dialog: the exit interstitial is made ready. */
    public static class RewardHelper {
        public final ColorFillActivity activity;

        public RewardHelper(ColorFillActivity activity) {
            this.activity = activity;
        }

        public void start() {
            activity.loadExitInterstitial();
        }
    }

    /**
     * The accessors below hand fields to the listener classes and leave them unchanged.
     */
    public static ZoomImageView getZoomImageView(ColorFillActivity activity) {
        return activity.zoomImageView;
    }

    public static ColorFillInfo getColorFillInfo(ColorFillActivity activity) {
        return activity.fillInfo;
    }

    public static ColorFillGroup getColorFillData(ColorFillActivity activity) {
        return activity.fillGroup;
    }

    public static ColorFillIndex getCurrentColorIndex(ColorFillActivity activity) {
        return activity.currentIndex;
    }

    public static void setCurrentColorIndex(ColorFillActivity activity, ColorFillIndex index) {
        activity.currentIndex = index;
    }

    /** A swatch was tapped: its colour becomes current; in bucket mode the bucket pours it. */
    public static void selectColorIndex(ColorFillActivity activity, ColorFillIndex index) {
        // In bucket mode, choosing a colour pours it at once, unless a pour is already filling.
        activity.currentIndex = index;
        if (activity.bucketActive && !activity.bucketFilling) {
            activity.playPaintBucketAnimation();
        }
    }

    public static ColorPaletteAdapter getColorAdapter(ColorFillActivity activity) {
        return activity.paletteAdapter;
    }

    public static RecyclerView getColorList(ColorFillActivity activity) {
        return activity.paletteRecycler;
    }

    public static float getScale(ColorFillActivity activity) {
        return activity.scaleFactor;
    }

    public static int getFillTotal(ColorFillActivity activity) {
        return activity.totalPointCount;
    }

    public static CopyOnWriteArrayList<Area> getFilledAreas(ColorFillActivity activity) {
        return activity.drawRecords;
    }

    public static Context getActivityContext(ColorFillActivity activity) {
        return activity.activityContext;
    }

    public static FloatingActionsMenu getFabMenu(ColorFillActivity activity) {
        return activity.fabMenu;
    }

    public static ImageView getZoomResetButton(ColorFillActivity activity) {
        return activity.zoomResetButton;
    }

    public static TextView getProgressText(ColorFillActivity activity) {
        return activity.progressPercentText;
    }

    public static float getProgressFraction(ColorFillActivity activity) {
        return activity.currentScale;
    }

    public static void setProgressTextVisible(ColorFillActivity activity, boolean visible) {
        // Controls whether setScale updates the percent text.
        activity.showPercent = visible;
    }

    /** The countdown ring of the begin layout. */
    public static RewardAdView getProgressBar(ColorFillActivity activity) {
        return activity.rewardAdView;
    }

    public static RelativeLayout getIntroView(ColorFillActivity activity) {
        return activity.beginLayout;
    }

    /** The countdown ran out: the begin layout goes away. */
    public static void restartFill(ColorFillActivity activity) {
        // Stops the pulse and the ring, then shrinks the begin layout away.
        playStartPulseStop(activity);
        activity.playScaleDownAnimation();
    }

    public static void setFillEnabled(ColorFillActivity activity, boolean enabled) {
        // Stored inverted: disabling the fill asks refreshPendingState to bring the begin layout
        // back.
        activity.shouldAnimateBegin = !enabled;
    }

    /** The begin button asks for the video that unlocks the picture. */
    public void beginFill() {
        // Hides the begin layout, then asks for the video with pendingVideoFlag set.
        playScaleDownAnimation();
        markRewardAndShow(this);
    }

    // Loading, content and failure layouts (ColorFillRefreshRunnable shows the content).
    public static RelativeLayout progressBar(ColorFillActivity activity) {
        // These four return the loading page, the loading animation, the failure page and the
        // content page, despite their names.
        return activity.loadingLayout;
    }

    public static LottieAnimationView coinCount(ColorFillActivity activity) {
        return activity.lottieView;
    }

    public static RelativeLayout paintBucketCount(ColorFillActivity activity) {
        return activity.downloadFailedLayout;
    }

    public static RelativeLayout adPresenter(ColorFillActivity activity) {
        return activity.contentLayout;
    }

    public static boolean isFillInProgress(ColorFillActivity activity) {
        return activity.fillInProgress;
    }

    public static void setFillInProgress(ColorFillActivity activity, boolean inProgress) {
        activity.fillInProgress = inProgress;
    }

    public static FillWatcher getFillWatcher(ColorFillActivity activity) {
        return new FillWatcher(activity);
    }

    /** 15 s after a run of fills began: the tips button swings to offer help; the next fill starts a new run. */
    public static void onFillStalled(ColorFillActivity activity) {
        activity.fillInProgress = false;
        activity.updateTipButton(true);
    }

    public static boolean isLongPressMode(ColorFillActivity activity) {
        return activity.longPressMode;
    }

    public static void showLongPressMessage(ColorFillActivity activity) {
        // Reselects the current group in the palette and on the canvas; indexOf returns -1 when
        // currentIndex is no longer in groups.
        activity.paletteAdapter.selectedPosition = activity.fillGroup.groups.indexOf(activity.currentIndex);
        activity.paletteAdapter.notifyDataSetChanged();
        activity.zoomImageView.setSelectedAreas(activity.currentIndex.areaList);
    }

    /** A quarter, half or three quarters done: the "awesome" animation plays with the next colour. */
    public static void showMilestone(ColorFillActivity activity, boolean show) {
        activity.awesomeShowPending = show;
    }

    public static TipHelper getTipHelper(ColorFillActivity activity) {
        return new TipHelper(activity.tipText);
    }

    public static TextView getDebugText(ColorFillActivity activity) {
        return activity.tipText;
    }

    public static int getElapsedTime(ColorFillActivity activity) {
        return activity.elapsedTime;
    }

    public static void setElapsedTime(ColorFillActivity activity, int elapsedTime) {
        activity.elapsedTime = elapsedTime;
    }

    public static void setInputEnabled(ColorFillActivity activity, boolean enabled) {
        activity.inputEnabled = enabled;
    }

    // ---- tips and coins ----

    public static int getTipsCount(ColorFillActivity activity) {
        return activity.coinCount;
    }

    public static void setCoins(ColorFillActivity activity, int coins) {
        activity.coinCount = coins;
    }

    public static void decrementTips(ColorFillActivity activity) {
        // Changes the field alone; the label and the value stored in AppPrefs stay as they are.
        activity.coinCount--;
    }

    public static TextView getTipsText(ColorFillActivity activity) {
        return activity.coinText;
    }

    /**
     * The bucket icon is the start of the coin flight, and the tip button is its target.
     */
    public static ImageView getFlyingCoin(ColorFillActivity activity) {
        return activity.paintBucketIcon;
    }

    public static ImageView getCoinTarget(ColorFillActivity activity) {
        return activity.tipButton;
    }

    // ---- paint bucket ----

    public static int getPaintBucketCount(ColorFillActivity activity) {
        return activity.paintBucketCount;
    }

    public static TextView getBucketText(ColorFillActivity activity) {
        return activity.paintBucketCountText;
    }

    public static ImageView getPaintBucketView(ColorFillActivity activity) {
        return activity.paintBucketButton;
    }

    /**
     * Both return the bucket overlays that bucket mode shows, despite their names.
     */
    public static RelativeLayout getLoadingLayout(ColorFillActivity activity) {
        return activity.bucketLayoutA;
    }

    public static RelativeLayout getCompleteLayout(ColorFillActivity activity) {
        return activity.bucketLayoutB;
    }

    /** No bucket left: the video asked for next pays a bucket. */
    public static void setBucketVisible(ColorFillActivity activity, boolean pending) {
        // With pending set, handlePendingActions pays a bucket instead of coins.
        activity.pendingPaintBucket = pending;
    }

    /** The bucket pours: one bucket is spent and the colour's areas fill one by one. */
    public static void setColorFillList(ColorFillActivity activity, List<Area> list) {
        // Marks the pour as running so selectColorIndex won't start a second one, spends one
        // bucket in memory without saving it, and starts the timed fills.
        activity.bucketFilling = true;
        activity.paintBucketCount--;
        activity.playPaintBucketDraw(list);
    }

    public static void setBucketFilling(ColorFillActivity activity, boolean filling) {
        activity.bucketFilling = filling;
    }

    /** The pour is over: bucket mode ends. */
    public static void refreshBucketState(ColorFillActivity activity) {
        activity.bucketActive = false;
    }

    // ---- rewards, music, save ----

    public static boolean isFirstColorClick(ColorFillActivity activity) {
        return activity.firstClick;
    }

    public static void setFirstColorClick(ColorFillActivity activity, boolean firstClick) {
        activity.firstClick = firstClick;
    }

    /** A rewarded video is ready: the tips button shows it. */
    public void showRewardAd() {
        // The tip icon is refreshed without a swing when a video becomes ready.
        updateTipButton(false);
    }

    public void updateFillState(boolean animate) {
        // With animate false nothing happens; with true, the pending state is refreshed.
        if (animate) {
            refreshPendingState();
        }
    }

    public static RewardHelper getRewardHelper(ColorFillActivity activity) {
        return new RewardHelper(activity);
    }

    public void startMusic() {
        if (musicBinder != null) {
            // Enables playback on the service before resuming, so resumeMusic's enabled check
            // passes.
            MusicPlayService.setPlayEnabled(musicBinder.getService(), true);
            resumeMusic();
        }
    }

    public void stopMusic() {
        // Pauses without clearing the service's play-enabled flag.
        if (musicBinder != null) {
            pauseMusic();
        }
    }
}
