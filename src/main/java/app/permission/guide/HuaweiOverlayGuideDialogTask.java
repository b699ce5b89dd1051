/*
 * Starts the common guide dialog with id 3 when run. openOverlaySettings posts it 500 ms after
 * opening the API 23+ overlay permission screen.
 */
package app.permission.guide;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

public class HuaweiOverlayGuideDialogTask implements Runnable {
    public final Activity activity;

    public HuaweiOverlayGuideDialogTask(HuaweiPermissionUtil huaweiPermissionUtil, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonGuideDialogActivity.start(this.activity, 3);
    }
}
