/*
 * Runnable that hands its HuaweiPermissionUtil owner and activity to the static
 * runAntiKilledGuide, so that step can be queued or run later.
 */
package app.permission.guide;

import android.app.Activity;

public class HuaweiAntiKilledRunnable implements Runnable {

    public final HuaweiPermissionUtil owner;
    public final Activity activity;

    public HuaweiAntiKilledRunnable(HuaweiPermissionUtil owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        HuaweiPermissionUtil.runAntiKilledGuide(owner, activity);
    }
}
