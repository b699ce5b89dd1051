/*
 * Delayed check that the tap handler posts fifteen seconds after a fill begins; if the activity's
 * fill watcher is still active at that point, the activity is told the fill stalled.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillCheckRunnable implements Runnable {
    public final ColorFillZoomListener owner;

    public ColorFillCheckRunnable(ColorFillZoomListener activity) {
        this.owner = activity;
    }

    @Override
    public void run() {
        if (ColorFillActivity.getFillWatcher(owner.activity).isActive()) {
            ColorFillActivity.onFillStalled(owner.activity);
        }
    }
}
