/*
 * Passes the stored owner and activity to runBatteryManager when run for type 3. That helper opens
 * a Samsung battery screen and posts a guide dialog after 200 ms.
 */
package app.permission.guide;

import android.app.Activity;

public class SamsungAccessibilityTask implements Runnable {
    public final SamsungPermissionUtil owner;
    public final Activity activity;

    public SamsungAccessibilityTask(SamsungPermissionUtil samsungPermissionUtil, Activity activity) {
        this.owner = samsungPermissionUtil;
        this.activity = activity;
    }

    @Override
    public void run() {
        SamsungPermissionUtil.runBatteryManager(this.owner, this.activity);
    }
}
