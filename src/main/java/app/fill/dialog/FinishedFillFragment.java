/*
 * Dialog that previews a finished artwork and offers replay, zoom, share, save, restart and
 * delete. onCreate reads the ColorFillInfo argument and registers the permission helper.
 * onCreateView hides the card, disables the actions and starts the base class's load task.
 * onTaskResult then fills the zoom view, reveals the card, enables the actions and replays the
 * recorded fill areas one by one through mHandler. Most actions first clear mHandler so that
 * queued replay steps stop, and share and save run only once the storage permissions they need are
 * held.
 */
package app.fill.dialog;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.BigImageShowActivity;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

import app.base.TagLogger;
import app.base.TaskExecutor;
import d.p.analytics.AnalyticsManager;
import app.model.artwork.Area;
import app.model.artwork.ColorFillGroup;
import app.model.artwork.ColorFillIndex;
import app.model.artwork.PositionedIcon;
import app.runtime.permission.RuntimePermissionHelper;
import app.resource.util.StoragePermissions;
import app.share.ImageShareTask;

import java.util.concurrent.CopyOnWriteArrayList;

public class FinishedFillFragment extends BaseAsyncDialog implements View.OnClickListener {
    public final static TagLogger LOG = TagLogger.getClassLogger(FinishedFillFragment.class);

    public ImageView homeButton;
    public TextView shareView;
    public CardView cardView;
    public ZoomImageView zoomImageView;
    public ProgressBar progressBar;
    public RelativeLayout restartLayout;
    public RelativeLayout downloadLayout;
    public RelativeLayout deleteLayout;
    public ImageView replayButton;
    public ImageView zoomButton;
    public ColorFillInfo colorFillInfo;
    /**
     * Created and registered in onCreate and unregistered in onDestroy. onClick asks it whether
     * storage permissions are held before it shares or saves.
     */
    public RuntimePermissionHelper loader;

    /**
     * Bound to the thread that creates the fragment. It queues the timed replay steps, and
     * removeCallbacksAndMessages(null) drops all of them at once.
     */
    public Handler mHandler = new Handler();

    /**
     * These static entry points let outside classes that hold this fragment trigger a share or a
     * save, or reach the zoom view.
     */
    public static void startShare(FinishedFillFragment fragment) {
        fragment.share();
    }

    public static void startDownload(FinishedFillFragment fragment) {
        fragment.download();
    }

    public static ZoomImageView getZoomView(FinishedFillFragment fragment) {
        return fragment.zoomImageView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        context.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.bc, null);
        cardView = root.findViewById(R.id.ed);
        zoomImageView = root.findViewById(R.id.hs);
        progressBar = root.findViewById(R.id.ml);
        replayButton = root.findViewById(R.id.cs);
        zoomButton = root.findViewById(R.id.cr);
        shareView = root.findViewById(R.id.d3);
        restartLayout = root.findViewById(R.id.nv);
        downloadLayout = root.findViewById(R.id.nw);
        deleteLayout = root.findViewById(R.id.nh);
        homeButton = root.findViewById(R.id.hn);
        replayButton.setOnClickListener(this);
        zoomButton.setOnClickListener(this);
        shareView.setOnClickListener(this);
        restartLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // Every action starts disabled and the card starts hidden behind the progress bar, so
        // nothing can act on an artwork that has not loaded. onTaskResult reverses each of these
        // settings.
        replayButton.setEnabled(false);
        zoomButton.setEnabled(false);
        shareView.setEnabled(false);
        restartLayout.setEnabled(false);
        downloadLayout.setEnabled(false);
        deleteLayout.setEnabled(false);
        // The preview stays fixed in place; the zoom button opens a separate activity for a closer
        // look.
        zoomImageView.setZoomable(false);
        zoomImageView.setTranslatable(false);
        cardView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // This depends on onCreate having already set colorFillInfo, because its id and sourceType
        // are dereferenced here.
        startTask(getActivity(), colorFillInfo.id, colorFillInfo.sourceType);
        return root;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and must hold a ColorFillInfo under color_fill_info.
        // onCreateView and most actions dereference colorFillInfo.
        colorFillInfo = getArguments().getParcelable("color_fill_info");
        loader = new RuntimePermissionHelper(getActivity(), R.string.app_name);
        loader.registerReceiver();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        loader.unregisterReceiver();
        super.onDestroy();
    }

    /**
     * Each callback is created once per fragment and handed to every new task of its kind.
     */
    public ImageShareTask.ShareCallback shareCallback = new ShareIntentListener(this);
    @Nullable
    public ImageShareTask shareTask;

    public ImageShareTask.ShareCallback downloadCallback = new ShareFailureListener(this);
    @Nullable
    public ImageShareTask downloadTask;

    public final void share() {
        AnalyticsManager.getInstance().sendEvent("fi_fr_share", null);
        // Stops any running replay before sharing, so that queued steps do not keep redrawing
        // while the share task works.
        mHandler.removeCallbacksAndMessages(null);
        // Only one share task runs at a time. The previous task is cancelled with interruption and
        // its listener is cleared, so only the newest task holds shareCallback.
        if (shareTask != null) {
            shareTask.cancel(true);
            shareTask.listener = null;
        }
        shareTask = new ImageShareTask(getActivity(), "normal", colorFillInfo.id, colorFillInfo.sourceType, 0);
        shareTask.listener = shareCallback;
        TaskExecutor.executeTask(shareTask);
    }

    public final void download() {
        mHandler.removeCallbacksAndMessages(null);
        AnalyticsManager.getInstance().sendEvent("fi_fr_download", null);
        // Same rule as for sharing: an earlier save task is cancelled and detached before a new
        // one takes downloadCallback.
        if (downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask.listener = null;
        }
        downloadTask = new ImageShareTask(getActivity(), null, colorFillInfo.id, colorFillInfo.sourceType, 1);
        downloadTask.listener = downloadCallback;
        TaskExecutor.executeTask(downloadTask);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Home stops the replay and hands the activity to registerWith.
            case R.id.hn: {
                mHandler.removeCallbacksAndMessages(null);
                registerWith(getActivity());
                break;
            }
            // Replay clears the queued steps and resets the view before it reloads, so steps from
            // the previous run cannot mix with the new ones. A detached fragment does nothing
            // here.
            case R.id.cs: {
                AnalyticsManager.getInstance().sendEvent("fi_fr_replay", null);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    zoomImageView.reset();
                    startTask(activity, colorFillInfo.id, colorFillInfo.sourceType);
                }
                break;
            }
            case R.id.cr: {
                AnalyticsManager.getInstance().sendEvent("fi_fr_zoom", null);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // The zoom view is the shared element, matched by the transition name in
                    // string qm. BigImageShowActivity receives the ColorFillInfo under the same
                    // key this fragment reads.
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, zoomImageView, getString(R.string.qm));
                    Intent intent = new Intent(activity, BigImageShowActivity.class);
                    intent.putExtra("color_fill_info", colorFillInfo);
                    activity.startActivity(intent, options.toBundle());
                }
                break;
            }

            case R.id.d3: {
                // Shares at once when the storage permissions are already held. Otherwise the
                // request is made and StorageGrantListener receives its outcome.
                if (loader.hasPermissions(StoragePermissions.storagePermissions)) {
                    share();
                    return;
                }
                loader.requestPermissions(StoragePermissions.storagePermissions, new StorageGrantListener(this));
                break;
            }
            case R.id.nv: {
                final ColorFillInfo info = colorFillInfo;
                mHandler.removeCallbacksAndMessages(null);
                AnalyticsManager.getInstance().sendEvent("fi_fr_restart", null);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // needFinish is false, so a restart started from here never finishes the
                    // calling activity once it completes.
                    RestartDialogFragment fragment = RestartDialogFragment.newInstance(colorFillInfo.id, info, false);
                    fragment.showDialog(activity, "RestartDialogFragment");
                    registerWith(activity);
                }
                break;
            }
            case R.id.nw: {
                // Save checks storagePermissionsBackup instead of the share set, and
                // SavePermissionListener handles the outcome of the request.
                if (loader.hasPermissions(StoragePermissions.storagePermissionsBackup)) {
                    download();
                    return;
                }
                loader.requestPermissions(StoragePermissions.storagePermissionsBackup, new SavePermissionListener(this));
                break;
            }
            case R.id.nh: {
                mHandler.removeCallbacksAndMessages(null);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Delete opens SourceRewardDialog under the tag DeleteDialogFragment, and then
                    // hands the activity to registerWith, as restart does.
                    SourceRewardDialog fragment = SourceRewardDialog.newInstance(colorFillInfo.id, false);
                    fragment.showDialog(activity, "DeleteDialogFragment");
                    registerWith(activity);
                }
                break;
            }
        }
    }

    /**
     * Closes this dialog once the chooser is up, as restart and delete do after handing over.
     */
    public void onShareFinished(FragmentActivity activity) {
        registerWith(activity);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Drops every queued replay step so that none of them runs against this dialog's views
        // after it closes.
        mHandler.removeCallbacksAndMessages(null);
        super.onDismiss(dialog);
    }


    @Override
    public void onTaskFailed() {
        // When detached, no toast is shown and no event is logged. In either case the views are
        // left as they are.
        Activity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, activity.getString(R.string.q2), Toast.LENGTH_SHORT).show();
            AnalyticsManager.getInstance().sendEvent("err_load_finish_fr",
                    AnalyticsManager.EventParams.wrapValue(colorFillInfo.id));
        }
    }

    @Override
    public void onTaskResult(boolean reversed, PositionedIcon positionedIcon, BitmapDrawable pngDrawable,
                             ColorFillGroup group,
                             CopyOnWriteArrayList<Area> list, int iconWidth, int iconHeight) {
        // The areas of every color group are added before the recorded fill list.
        zoomImageView.setSourceType(colorFillInfo.sourceType);
        for (ColorFillIndex index : group.groups) {
            zoomImageView.addAreas(index.areaList);
        }
        zoomImageView.addAreas(list);
        // For sourceType 1 the png is stacked under the icon, because LayerDrawable draws layers
        // in array order. setPngMatrix receives the width ratio as a float: a 2048 px png over a
        // 1024 px icon gives 2.0f. The 1.0f factor keeps 500/1000 from becoming 0.
        if (colorFillInfo.sourceType == 1) {
            Drawable[] layerDrawables = {pngDrawable, positionedIcon.icon};
            LayerDrawable drawable = new LayerDrawable(layerDrawables);
            zoomImageView.setPngMatrix(layerDrawables[0].getIntrinsicWidth() * 1.0f / layerDrawables[1].getIntrinsicWidth());
            zoomImageView.setImageDrawable(drawable);
        } else {
            zoomImageView.setImageDrawable(positionedIcon.icon);
        }

        // Loading is done, so the card is revealed and each action disabled in onCreateView is
        // enabled.
        cardView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        shareView.setEnabled(true);
        restartLayout.setEnabled(true);
        downloadLayout.setEnabled(true);
        deleteLayout.setEnabled(true);
        replayButton.setEnabled(true);
        zoomButton.setEnabled(true);

        // With a null or empty fill record there is nothing to replay.
        if (list == null || list.size() <= 0) return;

        LOG.debug("===> playDrawProgress fill record size = " + list.size());
        // Area i runs 100*i ms later, so 5 areas play at 0, 100, 200, 300 and 400 ms. Replay,
        // dismiss and most actions cancel the ones still pending.
        for (int index = 0; index < list.size(); index++) {
            Area area = list.get(index);
            mHandler.postDelayed(new ShowFillRunnable(this, area), 100 * index);
        }
    }

    @Override
    public void onTaskStart() {
        // At the start only the view is reset. The card stays hidden and the actions stay disabled.
        zoomImageView.reset();
    }
}
