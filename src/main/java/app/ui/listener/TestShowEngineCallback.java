/*
 * Forwards SVG load events to the test playback activity. On start it refreshes the zoom view, on
 * load it passes along the icons, groups, areas and size, and on failure it ends playback.
 */
package app.ui.listener;

import android.graphics.drawable.BitmapDrawable;

import app.model.artwork.Area;
import app.model.artwork.ColorFillGroup;
import app.model.artwork.PositionedIcon;
import app.share.SvgLoadTask;

import com.rennonix.paintist.main.ui.activity.TestShowActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public class TestShowEngineCallback implements SvgLoadTask.SvgLoadListener {

    public final TestShowActivity activity;

    public TestShowEngineCallback(TestShowActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onStart() {
        TestShowActivity.refreshZoomView(activity);
    }


    @Override
    public void onLoaded(boolean success, PositionedIcon centerIcon, BitmapDrawable dateIcon, ColorFillGroup mGroups, CopyOnWriteArrayList<Area> areaList, int width, int height) {
        // The success flag is passed along as well, so the activity handles a load that completed
        // without success.
        TestShowActivity.onFillRecordsLoaded(activity, success, centerIcon, dateIcon, mGroups, areaList, width, height);
    }

    @Override
    public void onFailed() {
        activity.onPlaybackFinished();
    }

}
