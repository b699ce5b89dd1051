/*
 * Runs checkFloatWindowStatic for the stored owner and activity; openSettings uses it for type 1
 * to open overlay settings and post the guide.
 */
package app.permission.guide;

import android.app.Activity;

public class OnePlusCheckFloatWindowRunnable implements Runnable {

    public final OnePlusPermissionUtil owner;
    public final Activity activity;

    public OnePlusCheckFloatWindowRunnable(OnePlusPermissionUtil owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        OnePlusPermissionUtil.checkFloatWindowStatic(owner, activity);
    }
}
