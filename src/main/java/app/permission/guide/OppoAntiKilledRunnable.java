/*
 * Runs OppoPermissionUtil.startAntiKilledGuide for the stored pair to open the anti-killed guide
 * dialog; openSettings uses it for type 4.
 */
package app.permission.guide;

import android.app.Activity;

public class OppoAntiKilledRunnable implements Runnable {

    public final OppoPermissionUtil owner;
    public final Activity activity;

    public OppoAntiKilledRunnable(OppoPermissionUtil owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        OppoPermissionUtil.startAntiKilledGuide(owner, activity);
    }
}
