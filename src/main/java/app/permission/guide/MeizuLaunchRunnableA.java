/*
 * Runnable that defers a call to MiuiPermissionUtil.openOverlaySettings with the stored guide and
 * activity, so the call can be posted to a Handler or run later.
 */
package app.permission.guide;

import android.app.Activity;

public class MeizuLaunchRunnableA implements Runnable {
    public final MiuiPermissionUtil meizuGuide;
    public final Activity activity;

    public MeizuLaunchRunnableA(MiuiPermissionUtil meizuGuide, Activity activity) {
        this.meizuGuide = meizuGuide;
        this.activity = activity;
    }

    @Override
    public void run() {
        MiuiPermissionUtil.openOverlaySettings(this.meizuGuide, activity);
    }
}
