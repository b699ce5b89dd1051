/*
 * Runs OnePlusPermissionUtil.launchBackgroundOptimize for the stored pair; openSettings uses it
 * for type 3 to open the background optimization page and its guide.
 */
package app.permission.guide;

import android.app.Activity;

public class OnePlusCheckFloatDelayRunnable implements Runnable {

    public final OnePlusPermissionUtil owner;
    public final Activity activity;

    public OnePlusCheckFloatDelayRunnable(OnePlusPermissionUtil owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        OnePlusPermissionUtil.launchBackgroundOptimize(owner, activity);
    }
}
