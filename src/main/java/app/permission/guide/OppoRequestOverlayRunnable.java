/*
 * Runs OppoPermissionUtil.checkFloatWindowStatic for the stored pair; openSettings uses it for
 * type 1 to open float-window settings and a guide.
 */
package app.permission.guide;

import android.app.Activity;

public class OppoRequestOverlayRunnable implements Runnable {

    public final OppoPermissionUtil owner;
    public final Activity activity;

    public OppoRequestOverlayRunnable(OppoPermissionUtil owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        OppoPermissionUtil.checkFloatWindowStatic(owner, activity);
    }
}
