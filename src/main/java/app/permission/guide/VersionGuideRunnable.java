/*
 * Picks a common guide dialog type from HuaweiPermissionUtil.getEmuiVersion: 20 when the version
 * is at least 8.0, otherwise 1. For example, 9.1 gives 20 and 5.1 gives 1.
 */
package app.permission.guide;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

public class VersionGuideRunnable implements Runnable {

    public final HuaweiPermissionUtil owner;
    public final Activity activity;

    public VersionGuideRunnable(HuaweiPermissionUtil owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (HuaweiPermissionUtil.getEmuiVersion(owner) >= 8.0F) {
            CommonGuideDialogActivity.start(activity, 20);
        } else {
            CommonGuideDialogActivity.start(activity, 1);
        }
    }
}
