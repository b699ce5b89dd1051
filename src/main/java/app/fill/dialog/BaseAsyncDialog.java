/*
 * Base for dialogs that run one SVG load task at a time and receive its events through abstract
 * hooks. startTask cancels and detaches any earlier task, then starts a fresh one wired to the
 * shared adapter. The adapter forwards start, failure and result to onTaskStart, onTaskFailed and
 * onTaskResult. onDestroyView cancels and detaches the current task so no callback reaches a
 * dialog without views, and onStart sizes the window to most of the screen width.
 */
package app.fill.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;

import app.base.TaskExecutor;
import app.model.artwork.Area;
import app.model.artwork.ColorFillGroup;
import app.model.artwork.PositionedIcon;
import app.share.SvgLoadTask;

import d.p.b.m.dialog.ThinkDialogFragment;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseAsyncDialog extends ThinkDialogFragment {
    public SvgLoadTask task;
    /**
     * One adapter per dialog, reused by every task this dialog starts; it routes listener calls to
     * the abstract hooks below.
     */
    public SvgLoadTask.SvgLoadListener taskCallback = new PageDownloadCallbackAdapter(this);

    public abstract void onTaskFailed();

    public abstract void onTaskResult(boolean result, PositionedIcon positionedIcon, BitmapDrawable bitmapDrawable, ColorFillGroup colorFillGroup, CopyOnWriteArrayList<Area> copyOnWriteArrayList, int value, int secondValue);

    public abstract void onTaskStart();

    public void startTask(Context context, String id, int index) {
        SvgLoadTask oldTask = this.task;
        // Clearing the old task's callback as well as cancelling it keeps a late event from the
        // old load from reaching the hooks after the new task has started.
        if (oldTask != null) {
            oldTask.cancel(true);
            this.task.callback = null;
        }
        this.task = new SvgLoadTask(context, id, index);
        SvgLoadTask newTask = this.task;
        newTask.callback = this.taskCallback;
        TaskExecutor.executeTask(newTask, new String[0]);
    }

    @Override
    public void onDestroyView() {
        if (task != null) {
            task.cancel(true);
            task.callback = null;
        }
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getActivity();
        if (!(dialog == null || activity == null)) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics point = new DisplayMetrics();
            display.getMetrics(point);
            Window window = dialog.getWindow();
            // Width is 85% of the screen, truncated to int; on a 1080-pixel-wide display that is
            // 918. The -2 is WRAP_CONTENT, so the height follows the content.
            window.setLayout((int) (point.widthPixels * 0.85f), -2);
        }
    }
}
