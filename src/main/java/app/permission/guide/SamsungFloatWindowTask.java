/*
 * Opens the overlay permission screen for type 1. Only when PermissionHelper reports success does
 * it post SamsungFloatGuideDialogTask 500 ms later; a failure is just logged.
 */
package app.permission.guide;

import android.app.Activity;
import android.os.Handler;

import app.guide.tip.PermissionHelper;

public class SamsungFloatWindowTask implements Runnable {
    public final Activity activity;


    public SamsungFloatWindowTask(SamsungPermissionUtil samsungPermissionUtil, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PermissionHelper.jumpToOverlayPermission(this.activity)) {
            new Handler().postDelayed(new SamsungFloatGuideDialogTask(this), 500);
        } else {
            SamsungPermissionUtil.logger.error("Samsung open float window setting failed");
        }
    }
}
