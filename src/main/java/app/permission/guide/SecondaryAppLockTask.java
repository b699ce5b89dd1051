/*
 * Holds a MeizuPermissionGuide and an activity so the call to the static
 * startAntiKilledGuideStatic can be run or posted later with both arguments.
 */
package app.permission.guide;

import android.app.Activity;

public class SecondaryAppLockTask implements Runnable {
    public final MeizuPermissionGuide owner;
    public final Activity activity;

    public SecondaryAppLockTask(MeizuPermissionGuide meizuPermissionGuide, Activity activity) {
        this.owner = meizuPermissionGuide;
        this.activity = activity;
    }

    @Override
    public void run() {
        MeizuPermissionGuide.startAntiKilledGuideStatic(this.owner,this.activity);
    }
}
