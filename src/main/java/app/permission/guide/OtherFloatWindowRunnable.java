/*
 * Wraps a float-window step as a Runnable so it can be run at once or scheduled later; both
 * references are fixed at construction and never change.
 */
package app.permission.guide;

import android.app.Activity;

/**
 * Delegates to OtherPermissionHelper.runFloatWindow with the stored owner and activity.
 */
public class OtherFloatWindowRunnable implements Runnable {

    public final OtherPermissionHelper owner;
    public final Activity activity;

    public OtherFloatWindowRunnable(OtherPermissionHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        OtherPermissionHelper.runFloatWindow(owner, activity);
    }
}
