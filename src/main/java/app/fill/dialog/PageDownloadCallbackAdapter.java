/*
 * Adapter from SvgLoadTask's listener interface to a BaseAsyncDialog. Each of the three events is
 * forwarded unchanged to the matching abstract hook: onStart to onTaskStart, onFailed to
 * onTaskFailed, and onLoaded to onTaskResult with all seven arguments in the same order.
 */
package app.fill.dialog;

import android.graphics.drawable.BitmapDrawable;

import app.model.artwork.Area;
import app.model.artwork.ColorFillGroup;
import app.model.artwork.PositionedIcon;
import app.share.SvgLoadTask;

import java.util.concurrent.CopyOnWriteArrayList;

public class PageDownloadCallbackAdapter implements SvgLoadTask.SvgLoadListener {
    /**
     * BaseAsyncDialog clears the task's callback on restart and on view destruction, which cuts
     * this adapter off from old tasks.
     */
    public final BaseAsyncDialog owner;

    public PageDownloadCallbackAdapter(BaseAsyncDialog pageDownloadListener) {
        this.owner = pageDownloadListener;
    }

    @Override // app.share.SvgLoadTask.SvgLoadListener
    public void onFailed() {
        this.owner.onTaskFailed();
    }

    @Override // app.share.SvgLoadTask.SvgLoadListener
    public void onStart() {
        this.owner.onTaskStart();
    }

    @Override // app.share.SvgLoadTask.SvgLoadListener
    public void onLoaded(boolean result, PositionedIcon icon, BitmapDrawable drawable, ColorFillGroup group, CopyOnWriteArrayList<Area> areas, int value, int secondValue) {
        this.owner.onTaskResult(result, icon, drawable, group, areas, value, secondValue);
    }
}
