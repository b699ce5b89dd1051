/*
 * Opens the notification permission screen for the stored activity through PermissionHelper. Its
 * constructor takes a VivoPermissionGuide.
 */
package app.permission.guide;

import android.app.Activity;

import app.guide.tip.PermissionHelper;

public class TertiaryOverlayCheckTask implements Runnable {
    public final Activity activity;

    public TertiaryOverlayCheckTask(VivoPermissionGuide vivoPermissionGuide, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionHelper.jumpToNotificationPermission(this.activity);
    }
}
