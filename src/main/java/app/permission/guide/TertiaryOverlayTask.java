/*
 * Keeps a VivoPermissionGuide and an activity as final fields. Its static launch call can then be
 * scheduled or run later as a plain Runnable.
 */
package app.permission.guide;

import android.app.Activity;

/**
 * Calls launchVivoAppThirdStatic on the owning VivoPermissionGuide when run.
 */
public class TertiaryOverlayTask implements Runnable {
    public final VivoPermissionGuide owner;
    public final Activity activity;

    public TertiaryOverlayTask(VivoPermissionGuide vivoPermissionGuide, Activity activity) {
        this.owner = vivoPermissionGuide;
        this.activity = activity;
    }

    @Override
    public void run() {
        VivoPermissionGuide.launchVivoAppThirdStatic(this.owner, this.activity);
    }
}
