/*
 * Starts the common guide dialog 200 ms after openBatteryManager. It uses id 80 when the lool app
 * is installed and 81 otherwise, the same check openBatteryManager uses to choose a screen.
 */
package app.permission.guide;

import android.app.Activity;

import app.base.AppUtils;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

public class SamsungBatteryGuideDialogTask implements Runnable {
    public final Activity activity;


    public SamsungBatteryGuideDialogTask(SamsungPermissionUtil samsungPermissionUtil, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonGuideDialogActivity.start(this.activity, AppUtils.hasSamsungLoolApp() ? 80 : 81);
    }
}
