/*
 * Opens the notification permission screen for the stored activity through PermissionHelper. Its
 * constructor takes a MeizuPermissionGuide.
 */
package app.permission.guide;

import android.app.Activity;

import app.guide.tip.PermissionHelper;

public class SecondaryOverlayCheckTask implements Runnable {
    public final Activity activity;

    public SecondaryOverlayCheckTask(MeizuPermissionGuide meizuPermissionGuide, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionHelper.jumpToNotificationPermission(this.activity);
    }
}
