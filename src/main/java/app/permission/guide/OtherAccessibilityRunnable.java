/*
 * Opens accessibility settings through PermissionHelper for the activity given at construction, so
 * the jump can be run later as a Runnable.
 */
package app.permission.guide;

import android.app.Activity;

import app.guide.tip.PermissionHelper;

public class OtherAccessibilityRunnable implements Runnable {
    public final Activity activity;

    public OtherAccessibilityRunnable(OtherPermissionHelper owner, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionHelper.jumpToAccessibility(activity);
    }
}
