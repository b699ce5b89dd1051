/*
 * Passes the stored owner and activity to runProtectActivity when run for type 3. That helper
 * picks the screen and guide dialog id from the EMUI version.
 */
package app.permission.guide;

import android.app.Activity;

public class HuaweiProtectActivityTask implements Runnable {
    public final HuaweiPermissionUtil owner;
    public final Activity activity;

    public HuaweiProtectActivityTask(HuaweiPermissionUtil huaweiPermissionUtil, Activity activity) {
        this.owner = huaweiPermissionUtil;
        this.activity = activity;
    }

    @Override
    public void run() {
        HuaweiPermissionUtil.runProtectActivity(owner,this.activity);
    }
}
