/*
 * Singleton that starts paint-tracking uploads, each on a new thread running a TrackPaintTask. The
 * static accessors give that task the stored application context and the track URL.
 */
package app.controller;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.WorkerThread;

import app.util2.AppUtils;
import app.base.TagLogger;

public class StatisticsController {
    public static final TagLogger LOG = TagLogger.getLogger("StatisticsController");

    /**
     * Double-checked locking over a volatile field; only the first caller's context is used,
     * reduced to the application context.
     */
    public static StatisticsController getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsController.class) {
                if (instance == null) {
                    instance = new StatisticsController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @SuppressLint("StaticFieldLeak")
    public static volatile StatisticsController instance = null;

    public Context context;

    public StatisticsController(Context context) {
        this.context = context;
    }

    public static String getTrackUrl(StatisticsController controller) {
        return AppUtils.getApiBaseUrl(controller.context) + "/v2/pictures/track_paint";
    }

    public static Context getContext(StatisticsController controller) {
        return controller.context;
    }

    /**
     * Returns at once. There is no queue, so each call starts one thread and one HTTP request;
     * progress is sent as its decimal string.
     */
    @WorkerThread
    public void postPaintData(String itemId, String action, int progress) {
        LOG.info("post data to server");
        new Thread(new TrackPaintTask(this, itemId, action, progress)).start();
    }
}
