/*
 * Full-screen dialog fragment that shows a finished coloring for the ColorFillInfo passed in its
 * arguments and offers actions on it: zoom, background image tasks, channel sharing, restart,
 * delete, feedback and close. onCreateView wires every button to onClick, starts a pop-in scale
 * animation and loads the saved progress image. showFillResult later installs the layered artwork
 * and its areas, then replays recorded fills on mHandler at timed steps. Each kind of background
 * task keeps one live instance in a field: a new request cancels and detaches the old one, and
 * onDestroyView cancels and detaches all of them. Share results reach ShareChannelListener, and
 * download results reach ShareErrorListener.
 */
package app.fill.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.airbnb.lottie.LottieAnimationView;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.BigImageShowActivity;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

import d.p.analytics.AnalyticsManager;
import app.base.TagLogger;
import app.base.TaskExecutor;
import com.bumptech.glide.Glide;
import app.log.LogHelper;
import app.model.artwork.Area;
import app.model.artwork.ColorFillGroup;
import app.model.artwork.ColorFillIndex;
import app.model.artwork.PositionedIcon;
import d.p.b.m.dialog.ThinkDialogFragment;
import app.resource.util.CachePaths;
import app.resource.util.FeedbackLauncher;
import app.resource.util.StoragePermissions;
import app.runtime.permission.RuntimePermissionHelper;
import app.share.ImageShareTask;
import app.share.SvgLoadTask;
import app.util.AppUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as the single click listener for all eleven buttons wired in onCreateView, dispatching in
 * onClick by view id.
 */
public class ColorFillDialog extends ThinkDialogFragment implements View.OnClickListener {
    public static final TagLogger logger = TagLogger.getClassLogger(ColorFillDialog.class);
    public RelativeLayout rootLayout;
    public ZoomImageView imageView;
    public ProgressBar progressBar;
    public ColorFillInfo fillInfo;
    /**
     * Height in pixels that showFillResult applies to rootLayout; it stays 0 until setHeight
     * stores a value.
     */
    public int height;
    public ObjectAnimator scaleAnimator;
    public SvgLoadTask saveTask;
    /**
     * Created with the fragment and bound to the constructing thread's Looper. It holds the timed
     * replay steps, which back, closeDialog and onDestroyView all clear.
     */
    public Handler mHandler = new Handler();
    public ImageShareTask shareTask;
    public ImageShareTask downloadTask;
    public RuntimePermissionHelper permissionHelper;
    /**
     * The three listeners are built once per fragment and reused by every task launched, so each
     * new task reports to the same object.
     */
    public SvgLoadTask.SvgLoadListener saveListener = new GalleryLoadListener(this);
    public ImageShareTask.ShareCallback shareListener = new ShareChannelListener(this);
    public ImageShareTask.ShareCallback downloadListener = new ShareErrorListener(this);

    public ColorFillDialog() {
        super();
    }

    public static void invokeDownload(ColorFillDialog fragment) {
        fragment.download();
    }

    public static RelativeLayout getRootLayout(ColorFillDialog fragment) {
        return fragment.rootLayout;
    }

    public static ZoomImageView getImageView(ColorFillDialog fragment) {
        return fragment.imageView;
    }

    public static ProgressBar getProgressBar(ColorFillDialog fragment) {
        return fragment.progressBar;
    }

    /**
     * Stores the height that showFillResult uses and returns it unchanged, so a caller can assign
     * and use the value in one expression.
     */
    public static int setHeight(ColorFillDialog fragment, int height) {
        fragment.height = height;
        return height;
    }

    public static void invokeShare(ColorFillDialog fragment, String channel) {
        fragment.share(channel);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout attributes on the XML root are not applied at this
        // point.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bd, null);
        permissionHelper = new RuntimePermissionHelper(getActivity(), R.string.app_name);
        // Paired with unregisterReceiver in onDestroyView.
        permissionHelper.registerReceiver();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // fillInfo must end up non-null: the Glide load below reads fillInfo.id, and later
            // actions read both its id and its sourceType.
            fillInfo = bundle.getParcelable("color_fill_info");
        }
        AppUtils.loadInterstitialAd(getActivity(), "I_ExitColorFill");
        // The pop-in effect scales the whole inflated view from 0 to 1 on both axes over 800 ms;
        // it starts only once the buttons are wired.
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.0F, 1.0F);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.0F, 1.0F);
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXHolder, scaleYHolder);
        scaleAnimator.setDuration(800L);
        rootLayout = view.findViewById(R.id.no);
        imageView = view.findViewById(R.id.v9);
        progressBar = view.findViewById(R.id.mm);
        ImageView backView = view.findViewById(R.id.ch);
        ImageView shareView = view.findViewById(R.id.cp);
        ImageView downloadView = view.findViewById(R.id.cz);
        ImageView zoomView = view.findViewById(R.id.cg);
        ImageView wechatView = view.findViewById(R.id.jb);
        ImageView qqView = view.findViewById(R.id.im);
        ImageView weiboView = view.findViewById(R.id.jc);
        ImageView normalView = view.findViewById(R.id.ih);
        RelativeLayout restartView = view.findViewById(R.id.nv);
        RelativeLayout saveView = view.findViewById(R.id.nw);
        RelativeLayout deleteView = view.findViewById(R.id.nh);
        backView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        zoomView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        weiboView.setOnClickListener(this);
        normalView.setOnClickListener(this);
        restartView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        // Shows the cached progress image for this fill first; showFillResult later replaces this
        // drawable with the finished artwork.
        Glide.with(this)
                .load(CachePaths.getProgressFile(getActivity(), fillInfo.id))
                .into(imageView);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new KeyBackListener(this));
        }
        scaleAnimator.start();

        LottieAnimationView lottieAnimationView = view.findViewById(R.id.jk);
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.setAnimation(R.raw.e);
        lottieAnimationView.addAnimatorListener(new BannerAnimatorListener(this, lottieAnimationView));
        // The Lottie animation starts one second after creation, posted through its own Handler
        // rather than mHandler.
        new Handler().postDelayed(new PlayAnimationRunnable(this, lottieAnimationView), 1000L);
        return view;
    }

    @Override
    public void onDestroyView() {
        logger.info("onDestroyView ===>");
        // Drops any queued replay steps so none of them run against the view once it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        // Each running task is cancelled and its listener field is cleared, so a result that
        // arrives later has no path back to this fragment.
        if (saveTask != null) {
            saveTask.cancel(true);
            saveTask.callback = null;
        }
        if (shareTask != null) {
            shareTask.cancel(true);
            shareTask.listener = null;
        }
        if (downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask.listener = null;
        }
        permissionHelper.unregisterReceiver();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT for both width and height, so the dialog window covers the
                // whole screen.
                window.setLayout(-1, -1);
            }
        }
    }

    /**
     * Needs fragment.fillInfo, fillGroup and icon to be non-null, and setHeight to have run first,
     * because rootLayout takes the stored height. Areas from every group in fillGroup are added
     * before fillRecords.
     */
    public static void showFillResult(ColorFillDialog fragment, PositionedIcon icon, BitmapDrawable pngDrawable, ColorFillGroup fillGroup, CopyOnWriteArrayList<Area> fillRecords) {
        fragment.imageView.setSourceType(fragment.fillInfo.sourceType);
        for (ColorFillIndex fill : fillGroup.groups) {
            fragment.imageView.addAreas(fill.areaList);
        }
        fragment.imageView.addAreas(fillRecords);
        // sourceType 1 stacks pngDrawable under icon.icon and sets the png matrix to the width
        // ratio png/icon. The widths are cast to float first so the fraction is kept: a 300 px png
        // over a 200 px icon gives 1.5, not 1.
        if (fragment.fillInfo.sourceType == 1) {
            Drawable[] drawableList = new Drawable[]{pngDrawable, icon.icon};
            LayerDrawable cropDrawable = new LayerDrawable(drawableList);
            fragment.imageView.setPngMatrix(((float) drawableList[0].getIntrinsicWidth()) * 1.0F / ((float) drawableList[1].getIntrinsicWidth()));
            fragment.imageView.setImageDrawable(cropDrawable);
        } else {
            fragment.imageView.setImageDrawable(icon.icon);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.rootLayout.getLayoutParams();
        layoutParams.height = fragment.height;
        fragment.rootLayout.setLayoutParams(layoutParams);
        fragment.imageView.setVisibility(View.VISIBLE);
        fragment.progressBar.setVisibility(View.GONE);
        if (fillRecords != null && fillRecords.size() > 0) {
            logger.error(LogHelper.buildMessage("finish show dialog count ===> ").append(fillRecords.size()).toString());
            logger.info(LogHelper.buildMessage("===> playDrawProgress fill record size = ").append(fillRecords.size()).toString());
            // Replays the recorded fills one after another, 100 ms apart
            for (int index = 0; index < fillRecords.size(); index++) {
                // Record i is posted at i*100 ms, so three records run at 0, 100 and 200 ms.
                // Clearing mHandler's callbacks cancels any step that has not run yet.
                fragment.mHandler.postDelayed(new ItemAddRunnable(fragment, fillRecords.get(index)), ((long) index) * 100L);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Branches that check getActivity() do nothing while the fragment is detached.
        switch (view.getId()) {
            case R.id.cg:
                if (getActivity() != null) {
                    // Shared-element transition on imageView, using the transition name from
                    // R.string.qm. The new activity receives fillInfo under the same key that the
                    // arguments use.
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), imageView, getString(R.string.qm));
                    Intent intent = new Intent(getActivity(), BigImageShowActivity.class);
                    intent.putExtra("color_fill_info", this.fillInfo);
                    startActivity(intent, options.toBundle());
                    return;
                }
                return;
            case R.id.ch:
                // Back finishes the host activity, not only this dialog.
                mHandler.removeCallbacksAndMessages(null);
                closeDialog(true);
                return;
            case R.id.cp:
                // The button bound to this id opens the feedback screen through FeedbackLauncher.
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null) {
                    FeedbackLauncher.openFeedback(fragmentActivity);
                    return;
                }
                return;
            case R.id.cz:
                if (getActivity() != null) {
                    // Resets the zoom view before starting the task. A running saveTask is
                    // cancelled and detached first, so only the newest task reports to
                    // saveListener. The task is given the application context, not the activity.
                    imageView.reset();
                    Context applicationContext = getActivity().getApplicationContext();
                    String fillId = this.fillInfo.id;
                    int sourceType = this.fillInfo.sourceType;
                    SvgLoadTask task = this.saveTask;
                    if (task != null) {
                        task.cancel(true);
                        this.saveTask.callback = null;
                    }
                    this.saveTask = new SvgLoadTask(applicationContext, fillId, sourceType);
                    SvgLoadTask task2 = this.saveTask;
                    task2.callback = this.saveListener;
                    TaskExecutor.executeTask(task2, new String[0]);
                    return;
                }
                return;
            case R.id.ih:
                // These channel strings must match the names that ShareChannelListener switches
                // on; any other string leads to no action there.
                shareWithPermission("normal");
                return;
            case R.id.im:
                shareWithPermission("qq");
                return;
            case R.id.jb:
                shareWithPermission("wechat");
                return;
            case R.id.jc:
                shareWithPermission("weibo");
                return;
            case R.id.nh:
                SourceRewardDialog newInstance = SourceRewardDialog.newInstance(this.fillInfo.id, true);
                newInstance.showDialog(getActivity(), "DeleteDialogFragment");
                return;
            case R.id.nv:
                ColorFillInfo colorFillInfo = this.fillInfo;
                // The restart analytics event is sent before the restart dialog is shown.
                AnalyticsManager.getInstance().sendEvent("ac_restart", null);
                RestartDialogFragment.newInstance(this.fillInfo.id, colorFillInfo, true).showDialog(getActivity(), "RestartDialogFragment");
                return;
            case R.id.nw:
                // Checks storagePermissionsBackup, a different set from the storagePermissions
                // that shareWithPermission checks. If the permissions are missing, the request
                // result goes to PermissionGrantedListener.
                if (this.permissionHelper.hasPermissions(StoragePermissions.storagePermissionsBackup)) {
                    download();
                    return;
                } else {
                    this.permissionHelper.requestPermissions(StoragePermissions.storagePermissionsBackup, new PermissionGrantedListener(this));
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Logs the channel, replaces any running share task and starts an ImageShareTask for this
     * fill, whose last argument is 0 here and 1 in download. shareListener then receives the
     * channel and the produced file path.
     */
    public final void share(String channel) {
        AnalyticsManager.getInstance().sendEvent(
                "ac_share",
                AnalyticsManager.EventParams.wrapValue(channel)
        );

        if (shareTask != null) {
            shareTask.cancel(true);
            shareTask.listener = null;
        }
        shareTask = new ImageShareTask(getActivity(), channel, fillInfo.id, fillInfo.sourceType, 0);
        shareTask.listener = shareListener;
        TaskExecutor.executeTask(shareTask, new Void[0]);
    }

    /**
     * Shares at once when storagePermissions are already held. Otherwise it requests them and
     * passes both this fragment and the channel to ResourcePermissionListener.
     */
    public final void shareWithPermission(String str) {
        if (permissionHelper.hasPermissions(StoragePermissions.storagePermissions)) {
            share(str);
        } else {
            permissionHelper.requestPermissions(StoragePermissions.storagePermissions, new ResourcePermissionListener(this, str));
        }
    }

    /**
     * Follows the same replace-then-start pattern as share, but with a null channel and last
     * argument 1. downloadListener shows a toast when the task finishes.
     */
    public final void download() {
        AnalyticsManager.getInstance().sendEvent("ac_download", null);
        if (downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask.listener = null;
        }
        downloadTask = new ImageShareTask(getActivity(), null, fillInfo.id, fillInfo.sourceType, 1);
        downloadTask.listener = downloadListener;
        TaskExecutor.executeTask(downloadTask, new Void[0]);
    }

    /**
     * Clears pending replay steps, and finishes the host activity only when closeActivity is true
     * and an activity is attached. It never dismisses the fragment itself.
     */
    public void closeDialog(boolean closeActivity) {
        mHandler.removeCallbacksAndMessages(null);
        Activity activity = getActivity();
        if (closeActivity && activity != null) {
            activity.finish();
        }
    }
}
