/*
 * Runs OppoPermissionUtil.launchCallItem for the stored pair; openSettings uses it for type 7 to
 * open the safe center with its guide.
 */
package app.permission.guide;

import android.app.Activity;

public class OppoCallItemRunnable implements Runnable {

    public final OppoPermissionUtil owner;
    public final Activity activity;

    public OppoCallItemRunnable(OppoPermissionUtil owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        OppoPermissionUtil.launchCallItem(owner, activity);
    }
}
