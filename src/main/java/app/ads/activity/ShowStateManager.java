/*
 * Process-wide singleton holding a showing flag, a can-show flag, a Handler and an optional reset
 * task.
 */
package app.ads.activity;

import android.os.Handler;

public class ShowStateManager {
    public boolean isShowing = false;
    public boolean canShow = true;
    public static volatile ShowStateManager instance;
    public Handler handler;
    public Runnable resetTask;

    public ShowStateManager() {
        // new Handler() binds to the creating thread's Looper, so the first getInstance call must
        // come from a thread that has one, such as the main thread.
        handler = new Handler();
    }

    public static ShowStateManager getInstance() {
        if (instance == null) {
            synchronized (ShowStateManager.class) {
                if (instance == null) {
                    instance = new ShowStateManager();
                }
            }
        }
        return instance;
    }
}
