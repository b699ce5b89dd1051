/*
 * Runnable that defers a call to MiuiPermissionUtil.openFloatWindowSettings with the stored guide
 * and activity, so the call can be posted to a Handler or run later.
 */
package app.permission.guide;

import android.app.Activity;

public class MeizuLaunchRunnableD implements Runnable {
    public final MiuiPermissionUtil meizuGuide;
    public final Activity activity;

    public MeizuLaunchRunnableD(MiuiPermissionUtil meizuGuide, Activity activity) {
        this.meizuGuide = meizuGuide;
        this.activity = activity;
    }

    @Override
    public void run() {
        MiuiPermissionUtil.openFloatWindowSettings(this.meizuGuide, activity);
    }
}
