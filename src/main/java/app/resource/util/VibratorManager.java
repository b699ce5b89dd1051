/*
 * Caches the system vibrator in a static field. vibrate starts a new thread that runs VibrateTask,
 * so init must run before any vibrate call.
 */
package app.resource.util;

import android.content.Context;
import android.os.Vibrator;

import app.base.TagLogger;

public class VibratorManager {

    static {
        TagLogger.getClassLogger(VibratorManager.class);
    }

    public static Vibrator vibrator;

    public static volatile VibratorManager instance;

    public static void init(Context context) {
        if (instance == null) {
            synchronized (VibratorManager.class) {
                if (instance == null) instance = new VibratorManager();
            }
        }

        // The vibrator is fetched again on every init call, replacing the previous reference.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static void vibrate(long duration) {
        new Thread(new VibrateTask(duration)).start();
    }
}
