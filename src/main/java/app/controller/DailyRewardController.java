/*
 * Lazily created singleton that only holds the application context. The static block asks for a
 * logger under the class tag when the class loads and keeps no reference to it.
 */
package app.controller;

import android.annotation.SuppressLint;
import android.content.Context;

import app.base.TagLogger;

public class DailyRewardController {

    static {
        TagLogger.getLogger("DailyRewardController");
    }

    @SuppressLint("StaticFieldLeak")
    public static volatile DailyRewardController instance;
    public Context context;

    public DailyRewardController(Context context) {
        this.context = context;
    }

    public static DailyRewardController getInstance(Context context) {
        if (instance == null) {
            synchronized (DailyRewardController.class) {
                if (instance == null) {
                    // Stores the application context, not the passed one; later calls ignore their
                    // argument.
                    instance = new DailyRewardController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
