/*
 * Runs OppoPermissionUtil.launchAutoStart for the stored owner and activity; openSettings runs it
 * synchronously for type 2.
 */
package app.permission.guide;

import android.app.Activity;

public class OppoAutoStartRunnable implements Runnable {

    public final OppoPermissionUtil owner;
    public final Activity activity;

    public OppoAutoStartRunnable(OppoPermissionUtil owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        OppoPermissionUtil.launchAutoStart(owner, activity);
    }
}
