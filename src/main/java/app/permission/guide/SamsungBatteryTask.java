/*
 * Chooses an accessibility path by API level when SamsungPermissionUtil.openSettings runs it for
 * type 9.
 */
package app.permission.guide;

import android.app.Activity;
import android.os.Build;

import app.guide.tip.PermissionHelper;

public class SamsungBatteryTask implements Runnable {
    public final SamsungPermissionUtil owner;
    public final Activity activity;

    public SamsungBatteryTask(SamsungPermissionUtil samsungPermissionUtil, Activity activity) {
        this.owner = samsungPermissionUtil;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The test is strictly greater than 26. API 27 and later use openAccessibilityGuide with
        // its explicit settings page and dialog; API 26 and below go straight to
        // PermissionHelper.jumpToAccessibility.
        if (Build.VERSION.SDK_INT > 26) {
            SamsungPermissionUtil.runAccessibilityGuide(this.owner, this.activity);
        } else {
            PermissionHelper.jumpToAccessibility(this.activity);
        }
    }
}
