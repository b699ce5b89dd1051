/*
 * Keeps a VivoPermissionGuide and an activity as final fields. Its static launch call can then be
 * posted or run later without further arguments.
 */
package app.permission.guide;

import android.app.Activity;

/**
 * Calls launchVivoAppStatic on the owning VivoPermissionGuide when run.
 */
public class TertiaryProtectTask implements Runnable {
    public final VivoPermissionGuide owner;
    public final Activity activity;

    public TertiaryProtectTask(VivoPermissionGuide vivoPermissionGuide, Activity activity) {
        this.owner = vivoPermissionGuide;
        this.activity = activity;
    }

    @Override
    public void run() {
        VivoPermissionGuide.launchVivoAppStatic(this.owner, this.activity);
    }
}
