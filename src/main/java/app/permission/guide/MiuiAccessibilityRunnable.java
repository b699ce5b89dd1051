/*
 * Opens accessibility settings through PermissionHelper for the activity given at construction;
 * MiuiPermissionUtil.openSettings runs it for type 9.
 */
package app.permission.guide;

import android.app.Activity;

import app.guide.tip.PermissionHelper;

public class MiuiAccessibilityRunnable implements Runnable {
    public final Activity activity;

    public MiuiAccessibilityRunnable(MiuiPermissionUtil owner, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionHelper.jumpToAccessibility(activity);
    }
}
