/*
 * Captures a VivoPermissionGuide and an activity in final fields. Its static launch call can then
 * be passed around and run later as a plain Runnable.
 */
package app.permission.guide;

import android.app.Activity;

/**
 * Calls launchVivoAppAltStatic on the owning VivoPermissionGuide when run.
 */
public class TertiaryBatteryTask implements Runnable {
    public final VivoPermissionGuide owner;
    public final Activity activity;

    public TertiaryBatteryTask(VivoPermissionGuide vivoPermissionGuide, Activity activity) {
        this.owner = vivoPermissionGuide;
        this.activity = activity;
    }

    @Override
    public void run() {
        VivoPermissionGuide.launchVivoAppAltStatic(this.owner, this.activity);
    }
}
