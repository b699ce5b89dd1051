/*
 * Starts the common guide dialog with id 96 for the activity given at construction. Its
 * constructor takes a MeizuPermissionGuide.
 */
package app.permission.guide;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

public class SecondaryGuideDialogTask implements Runnable {
    public final Activity activity;

    public SecondaryGuideDialogTask(MeizuPermissionGuide meizuPermissionGuide, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonGuideDialogActivity.start(this.activity, 96);
    }
}
