/*
 * Deferred action that restarts the fill on the activity held by the repeat listener that
 * scheduled it.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillRestartRunnable implements Runnable {

    public final ColorFillRepeatAnimatorListener listener;

    public ColorFillRestartRunnable(ColorFillRepeatAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ColorFillActivity.restartFill(listener.activity);
    }

}
