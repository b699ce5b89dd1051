/*
 * Opens the notification permission screen for the stored activity through
 * PermissionHelper.jumpToNotificationPermission. SamsungPermissionUtil.openSettings runs it for
 * type 5.
 */
package app.permission.guide;

import android.app.Activity;

import app.guide.tip.PermissionHelper;

public class SamsungOverlayCheckTask implements Runnable {
    public final Activity activity;


    public SamsungOverlayCheckTask(SamsungPermissionUtil samsungPermissionUtil, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionHelper.jumpToNotificationPermission(this.activity);
    }
}
