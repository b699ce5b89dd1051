/*
 * Runnable that opens the common guide dialog activity with guide type 66.
 * VivoPermissionGuide.launchVivoAppAlt posts it 2000 ms after launching another app.
 */
package app.permission.guide;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

public class VivoCommonGuideRunnable66 implements Runnable {

    public final Activity activity;

    public VivoCommonGuideRunnable66(VivoPermissionGuide vivoPermissionGuide, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonGuideDialogActivity.start(activity, 66);
    }
}
