/*
 * Starts the common guide dialog with id 65 for the activity given at construction. Its
 * constructor takes a VivoPermissionGuide.
 */
package app.permission.guide;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

public class TertiaryGuideDialogTask implements Runnable {
    public final Activity activity;


    public TertiaryGuideDialogTask(VivoPermissionGuide vivoPermissionGuide, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonGuideDialogActivity.start(this.activity, 65);
    }
}
