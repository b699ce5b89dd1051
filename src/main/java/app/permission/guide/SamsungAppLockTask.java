/*
 * Opens the usage access settings for the stored activity through
 * PermissionHelper.jumpToUsageAccess. SamsungPermissionUtil.openSettings runs it for type 8.
 */
package app.permission.guide;

import android.app.Activity;

import app.guide.tip.PermissionHelper;

public class SamsungAppLockTask implements Runnable {
    public final Activity activity;


    public SamsungAppLockTask(SamsungPermissionUtil samsungPermissionUtil, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionHelper.jumpToUsageAccess(this.activity);
    }
}
