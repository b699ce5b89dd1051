/*
 * Holds a MeizuPermissionGuide and an activity. run passes both to the static
 * openPermissionCenterDelayed, so that call can be scheduled or run like any task.
 */
package app.permission.guide;

import android.app.Activity;

public class SecondaryProtectTask implements Runnable {
    public final MeizuPermissionGuide owner;
    public final Activity activity;

    public SecondaryProtectTask(MeizuPermissionGuide meizuPermissionGuide, Activity activity) {
        this.owner = meizuPermissionGuide;
        this.activity = activity;
    }

    @Override
    public void run() {
        MeizuPermissionGuide.openPermissionCenterDelayed(this.owner, this.activity);
    }
}
