/*
 * Timer task that re-enables input on the coloring screen when it fires. A TimerTask runs on the
 * Timer's background thread, not the main thread.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import java.util.TimerTask;

public class ColorFillTimerTask extends TimerTask {
    public final ColorFillActivity activity;

    public ColorFillTimerTask(ColorFillActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        ColorFillActivity.setInputEnabled(activity, true);
    }
}
