/*
 * Starts the common guide dialog with id 3. It uses the activity held by the
 * SamsungFloatWindowTask that posted it, read at run time.
 */
package app.permission.guide;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

public class SamsungFloatGuideDialogTask implements Runnable {
    public final SamsungFloatWindowTask owner;


    public SamsungFloatGuideDialogTask(SamsungFloatWindowTask floatWindowTask) {
        this.owner = floatWindowTask;
    }

    @Override
    public void run() {
        CommonGuideDialogActivity.start(this.owner.activity, 3);
    }
}
