/*
 * Opens the accessibility settings for the stored activity through
 * PermissionHelper.jumpToAccessibility. HuaweiPermissionUtil.openSettings runs it for type 9.
 */
package app.permission.guide;

import android.app.Activity;

import app.guide.tip.PermissionHelper;

public class HuaweiBootCheckTask implements Runnable {
    public final Activity activity;

    public HuaweiBootCheckTask(HuaweiPermissionUtil huaweiPermissionUtil, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionHelper.jumpToAccessibility(this.activity);
    }
}
