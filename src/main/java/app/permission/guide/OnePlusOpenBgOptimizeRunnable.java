/*
 * Runs OnePlusPermissionUtil.startAntiKilledGuide, which opens the anti-killed guide dialog;
 * openSettings uses it for type 4 after setting the status to 1.
 */
package app.permission.guide;

import android.app.Activity;

public class OnePlusOpenBgOptimizeRunnable implements Runnable {

    public final OnePlusPermissionUtil owner;
    public final Activity activity;

    public OnePlusOpenBgOptimizeRunnable(OnePlusPermissionUtil owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        OnePlusPermissionUtil.startAntiKilledGuide(owner, activity);
    }
}
