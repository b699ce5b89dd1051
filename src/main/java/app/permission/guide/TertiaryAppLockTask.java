/*
 * Captures a VivoPermissionGuide and an activity as final fields at construction. Whoever runs or
 * posts this task needs no further arguments, and both values stay fixed for its lifetime.
 */
package app.permission.guide;

import android.app.Activity;

/**
 * Calls startVivoAntiKilledGuideStatic on the owning VivoPermissionGuide when run.
 */
public class TertiaryAppLockTask implements Runnable {
    public final VivoPermissionGuide owner;
    public final Activity activity;

    public TertiaryAppLockTask(VivoPermissionGuide vivoPermissionGuide, Activity activity) {
        this.owner = vivoPermissionGuide;
        this.activity = activity;
    }

    @Override
    public void run() {
        VivoPermissionGuide.startVivoAntiKilledGuideStatic(this.owner, this.activity);
    }
}
