/*
 * Keeps the owning util and the activity so run can call runBootAppManager for type 2. That helper
 * opens the boot app manager and then posts a guide dialog.
 */
package app.permission.guide;

import android.app.Activity;

public class HuaweiBootManagerTask implements Runnable {
    public final HuaweiPermissionUtil owner;
    public final Activity activity;

    public HuaweiBootManagerTask(HuaweiPermissionUtil huaweiPermissionUtil, Activity activity) {
        this.owner = huaweiPermissionUtil;
        this.activity = activity;
    }

    @Override
    public void run() {
        HuaweiPermissionUtil.runBootAppManager(owner,this.activity);
    }
}
