/*
 * Deferred fill-state update that carries a visibility flag.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

/**
 * 更新状态
 */
public class ColorFillSafeCallRunnable implements Runnable {

    public final ColorFillActivity activity;
    public final boolean visible;

    public ColorFillSafeCallRunnable(ColorFillActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        // Skips the update if the activity has already been destroyed by the time this runs, so no
        // views are touched after it is gone.
        if (activity.isDestroyed()) {
            return;
        }
        activity.updateFillState(visible);
    }

}
