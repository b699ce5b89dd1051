/*
 * Runnable that passes its stored HuaweiPermissionUtil owner and activity to the static
 * runOverlaySettings, so the overlay-settings step can be scheduled or run directly.
 */
package app.permission.guide;

import android.app.Activity;

public class HuaweiOverlaySettingsRunnable implements Runnable {

    public final HuaweiPermissionUtil owner;
    public final Activity activity;

    public HuaweiOverlaySettingsRunnable(HuaweiPermissionUtil owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        HuaweiPermissionUtil.runOverlaySettings(owner, activity);
    }
}
