/*
 * Starts the common guide dialog with the fixed type 3 for the stored activity, as a Runnable that
 * can be scheduled or run at once.
 */
package app.permission.guide;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

public class OtherFloatWindowGuideRunnable implements Runnable {

    public final Activity activity;

    public OtherFloatWindowGuideRunnable(OtherPermissionHelper owner, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonGuideDialogActivity.start(activity, 3);
    }
}
