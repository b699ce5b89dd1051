/*
 * Runnable that, when run, sends the user to the notification permission screen for the stored
 * activity through PermissionHelper.jumpToNotificationPermission.
 */
package app.permission.guide;

import android.app.Activity;

import app.guide.tip.PermissionHelper;

public class PermissionDialogRunnable implements Runnable {
    public final Activity activity;

    public PermissionDialogRunnable(MiuiPermissionUtil permissionUtil, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionHelper.jumpToNotificationPermission(activity);
    }
}
