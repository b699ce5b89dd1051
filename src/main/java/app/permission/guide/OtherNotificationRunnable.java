/*
 * Opens notification permission settings through PermissionHelper for the activity given at
 * construction, so the jump can run later.
 */
package app.permission.guide;

import android.app.Activity;

import app.guide.tip.PermissionHelper;

public class OtherNotificationRunnable implements Runnable {
    public final Activity activity;

    public OtherNotificationRunnable(OtherPermissionHelper owner, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionHelper.jumpToNotificationPermission(activity);
    }
}
