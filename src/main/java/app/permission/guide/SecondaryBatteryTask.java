/*
 * Holds a MeizuPermissionGuide and an activity. run passes both to the static
 * openPermissionCenterAfterDelay, so that call can be handed around as a task.
 */
package app.permission.guide;

import android.app.Activity;

public class SecondaryBatteryTask implements Runnable {
    public final MeizuPermissionGuide owner;
    public final Activity activity;

    public SecondaryBatteryTask(MeizuPermissionGuide meizuPermissionGuide, Activity activity) {
        this.owner = meizuPermissionGuide;
        this.activity = activity;
    }

    @Override
    public void run() {
        MeizuPermissionGuide.openPermissionCenterAfterDelay(this.owner, this.activity);
    }
}
