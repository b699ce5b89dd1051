/*
 * Runnable that, when run, opens the common guide dialog activity with guide type 1 for the stored
 * activity, so the dialog can be posted to a Handler or run later.
 */
package app.permission.guide;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

public class MeizuCommonGuideRunnable1 implements Runnable {

    public final Activity activity;

    public MeizuCommonGuideRunnable1(MiuiPermissionUtil miuiPermissionUtil, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonGuideDialogActivity.start(activity, 1);
    }
}
