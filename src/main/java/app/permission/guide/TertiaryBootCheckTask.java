/*
 * Opens the accessibility settings for the stored activity through
 * PermissionHelper.jumpToAccessibility. Its constructor takes a VivoPermissionGuide.
 */
package app.permission.guide;

import android.app.Activity;

import app.guide.tip.PermissionHelper;

public class TertiaryBootCheckTask implements Runnable {
    public final Activity activity;

    public TertiaryBootCheckTask(VivoPermissionGuide vivoPermissionGuide, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionHelper.jumpToAccessibility(this.activity);
    }
}
