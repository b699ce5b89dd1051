/*
 * Opens notification permission settings through PermissionHelper for the stored activity;
 * OnePlusPermissionUtil.openSettings runs it for type 5.
 */
package app.permission.guide;

import android.app.Activity;

import app.guide.tip.PermissionHelper;

public class OnePlusNotificationRunnable implements Runnable {
    public final Activity activity;

    public OnePlusNotificationRunnable(OnePlusPermissionUtil owner, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionHelper.jumpToNotificationPermission(activity);
    }
}
