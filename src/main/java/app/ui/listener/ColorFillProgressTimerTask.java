/*
 * Timer task that, on each run, advances the activity's elapsed time by 10, logs it with the fill
 * percent, and sends both as a fill_progress analytics event.
 */
package app.ui.listener;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import d.p.analytics.AnalyticsManager;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillProgressTimerTask extends TimerTask {

    public final ColorFillActivity activity;

    public ColorFillProgressTimerTask(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Adds a fixed 10 per run regardless of the real time that passed. After three runs from
        // 0, the value is 30.
        ColorFillActivity.setElapsedTime(activity, ColorFillActivity.getElapsedTime(activity) + 10);
        ColorFillActivity.LOG.debug(new StringBuilder("time ==> ").append(ColorFillActivity.getElapsedTime(activity)).append(", progress ==> ").append(activity.getFillPercent(false)).toString());

        AnalyticsManager analytics = AnalyticsManager.getInstance();
        // Both values are re-read from the activity and sent as strings, so the time already
        // includes the increment above.
        Map<String, String> params = new HashMap<>();
        params.put("time", String.valueOf(ColorFillActivity.getElapsedTime(activity)));
        params.put("progress", String.valueOf(activity.getFillPercent(false)));
        analytics.sendEvent("fill_progress", params);
    }

}
