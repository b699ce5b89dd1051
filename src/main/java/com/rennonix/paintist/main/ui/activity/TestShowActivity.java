/*
 * Loads a picture's fill data asynchronously and then animates its fill areas onto a
 * ZoomImageView. onCreate reads the ColorFillInfo from the intent and starts an SvgLoadTask
 * through TaskExecutor. onFillRecordsLoaded takes the results, flattens every group's areas into
 * one list, sets up the image and enables the start button. playDrawProgress then schedules one
 * TestShowAddAreaTask per area on the shared Handler, and onDestroy clears that Handler and
 * cancels the task.
 */
package com.rennonix.paintist.main.ui.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.share.SvgLoadTask;
import app.model.artwork.Area;
import app.model.artwork.ColorFillGroup;
import app.model.artwork.ColorFillIndex;
import app.model.artwork.PositionedIcon;
import app.ui.listener.TestShowAddAreaTask;
import app.ui.listener.TestShowEngineCallback;
import app.ui.listener.TestShowStartClickListener;
import app.base.TagLogger;
import app.base.TaskExecutor;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Replays the fill areas of a picture one by one.
 */
public class TestShowActivity extends CBBaseActivity {
    public static final TagLogger log = TagLogger.getClassLogger(TestShowActivity.class);

    public ColorFillInfo colorFillInfo;
    public ZoomImageView zoomImageView;
    public TextView colorCountView;
    public Button startButton;
    public SvgLoadTask.SvgLoadListener taskListener = new TestShowEngineCallback(this);
    public SvgLoadTask drawTask;
    public Handler handler;
    /**
     * Null until onFillRecordsLoaded stores the flattened list.
     */
    public CopyOnWriteArrayList<Area> fillRecords;


    public static void startPlayback(TestShowActivity activity, List fillRecords) {
        activity.playDrawProgress(fillRecords);
    }

    public static CopyOnWriteArrayList getFillRecords(TestShowActivity activity) {
        return activity.fillRecords;
    }

    public static void refreshZoomView(TestShowActivity activity) {
        activity.zoomImageView.refreshView();
    }

    public static ZoomImageView getZoomImageView(TestShowActivity activity) {
        return activity.zoomImageView;
    }

    /**
     * A null list returns without disabling the button. Area i is posted i * 100 ms from now, so
     * ten areas span 0 to 900 ms. The button is not re-enabled anywhere in this class.
     */
    public final void playDrawProgress(List<Area> fillRecords) {
        if (fillRecords == null) {
            return;
        }
        startButton.setEnabled(false);
        log.debug("===> playDrawProgress fill record size = " + fillRecords.size());

        for (int i = 0; i < fillRecords.size(); i++) {
            Area area = fillRecords.get(i);
            handler.postDelayed(new TestShowAddAreaTask(this, area), i * 100);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap);
        // The intent must carry a ColorFillInfo under "info", because its id and sourceType are
        // read below without a null check.
        colorFillInfo = getIntent().getParcelableExtra("info");

        TextView nameView = (TextView) findViewById(R.id.to);
        nameView.setText(colorFillInfo.id);
        zoomImageView = (ZoomImageView) findViewById(R.id.jd);
        colorCountView = (TextView) findViewById(R.id.tk);
        startButton = (Button) findViewById(R.id.ck);
        // Stays disabled until onFillRecordsLoaded finishes, so playback cannot start before the
        // areas exist.
        startButton.setEnabled(false);
        startButton.setOnClickListener(new TestShowStartClickListener(this));
        // Created on the thread running onCreate, so posted tasks run on that thread's looper.
        handler = new Handler();
        loadFillRecords(this, colorFillInfo.id, colorFillInfo.sourceType);
    }

    public void loadFillRecords(Context context, String id, int source) {
        // Any previous task is cancelled and its callback cleared before the new one is created,
        // so only the newest task holds taskListener.
        if (this.drawTask != null) {
            this.drawTask.cancel(true);
            this.drawTask.callback = null;
        }
        this.drawTask = new SvgLoadTask(context, id, source);
        this.drawTask.callback = taskListener;
        TaskExecutor.executeTask(this.drawTask, new String[0]);
    }

    public static void onFillRecordsLoaded(TestShowActivity activity, boolean skipTips, PositionedIcon icon, BitmapDrawable drawable, ColorFillGroup group, CopyOnWriteArrayList<Area> fillRecords, int count, int fileState) {
        activity.colorCountView.setText("total color count: " + count);
        // Areas are appended group by group onto the passed list, which is then stored as this
        // activity's fillRecords.
        for (ColorFillIndex colorFillIndex : group.groups) {
            fillRecords.addAll(colorFillIndex.areaList);
        }
        activity.zoomImageView.setSourceType(activity.colorFillInfo.sourceType);
        activity.zoomImageView.setFillAreas(fillRecords);
        // sourceType 1 stacks the icon over the loaded bitmap. The matrix is the bitmap width over
        // the icon width; for example, 2048 / 1024 gives 2.0.
        if (activity.colorFillInfo.sourceType == 1) {
            Drawable[] dl = {drawable, icon.icon};
            LayerDrawable layerDrawable = new LayerDrawable(dl);
            float matrix = ((float) dl[0].getIntrinsicWidth()) * 1.0F / ((float) dl[1].getIntrinsicWidth());
            activity.zoomImageView.setPngMatrix(matrix);
            activity.zoomImageView.setImageDrawable(layerDrawable);
        } else {
            activity.zoomImageView.setImageDrawable(icon.icon);
        }
        activity.zoomImageView.setVisibility(View.VISIBLE);
        activity.fillRecords = fillRecords;
        activity.startButton.setEnabled(true);
    }

    public void onPlaybackFinished() {

    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Passing null removes every pending TestShowAddAreaTask, so no area is added after
            // destruction.
            handler.removeCallbacksAndMessages(null);
        }
        if (this.drawTask != null) {
            this.drawTask.cancel(true);
            this.drawTask.callback = null;
        }
        super.onDestroy();
    }
}
