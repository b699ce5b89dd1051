/*
 * Starts the common guide dialog with id 18 for the stored activity when run. openOverlaySettings
 * posts it 500 ms after the pre-API-23 overlay screen opens.
 */
package app.permission.guide;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

public class HuaweiAddViewGuideDialogTask implements Runnable {
    public final Activity activity;

    public HuaweiAddViewGuideDialogTask(HuaweiPermissionUtil huaweiPermissionUtil, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonGuideDialogActivity.start(this.activity, 18);
    }
}
