/*
 * Singleton that starts a server-time sync on a new thread; TimeSyncTask reads the time URL and
 * the application context through the static accessors here.
 */
package app.controller;

import android.annotation.SuppressLint;
import android.content.Context;

import app.util2.AppUtils;
import app.base.TagLogger;

public class TimeController {
    public static final TagLogger LOG = TagLogger.getLogger("TimeController");

    /**
     * Double-checked locking over a volatile field; only the first caller's context is used,
     * reduced to the application context.
     */
    public static TimeController getInstance(Context context) {
        if (instance == null) {
            synchronized (TimeController.class) {
                if (instance == null) {
                    instance = new TimeController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @SuppressLint("StaticFieldLeak")
    public static volatile TimeController instance = null;

    public Context context;

    public TimeController(Context context) {
        this.context = context;
    }

    public static String getTimeUrl(TimeController controller) {
        return AppUtils.getApiBaseUrl(controller.context) + "/v2/pictures/time";
    }

    public static Context getContext(TimeController controller) {
        return controller.context;
    }

    /**
     * Each call starts a separate thread with its own request; results are written only to shared
     * preferences.
     */
    public void syncTime() {
        new Thread(new TimeSyncTask(this)).start();
    }
}
