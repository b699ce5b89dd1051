/*
 * Opens usage-access settings through PermissionHelper for the activity given at construction, so
 * the jump can be scheduled or run directly.
 */
package app.permission.guide;

import android.app.Activity;

import app.guide.tip.PermissionHelper;

public class OtherUsageAccessRunnable implements Runnable {

    public final Activity activity;

    public OtherUsageAccessRunnable(OtherPermissionHelper owner, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionHelper.jumpToUsageAccess(activity);
    }
}
