/*
 * Opens usage-access settings through PermissionHelper for the stored activity;
 * OnePlusPermissionUtil.openSettings runs it for type 8.
 */
package app.permission.guide;

import android.app.Activity;

import app.guide.tip.PermissionHelper;

public class OnePlusUsageAccessRunnable implements Runnable {

    public final Activity activity;

    public OnePlusUsageAccessRunnable(OnePlusPermissionUtil owner, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionHelper.jumpToUsageAccess(activity);
    }
}
