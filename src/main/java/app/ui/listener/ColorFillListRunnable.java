/*
 * Delays setting the activity's color fill list until this runs, applying the list exactly as it
 * was captured at construction.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import java.util.List;

public class ColorFillListRunnable implements Runnable {
    public final ColorFillActivity activity;
    /**
     * Raw List; its element type is whatever setColorFillList expects.
     */
    public final List list;

    public ColorFillListRunnable(ColorFillActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        ColorFillActivity.setColorFillList(activity, list);
    }
}
