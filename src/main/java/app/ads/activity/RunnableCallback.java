/*
 * Action callback that only carries a Runnable; ActivityCallbackTask casts to this type and runs
 * it.
 */
package app.ads.activity;

import com.welvelix.common.activity.ThinkActivity;

public class RunnableCallback implements ThinkActivity.ActionCallback {
    public final Runnable runnable;

    public RunnableCallback(ThinkActivity context, Runnable runnable) {
        this.runnable = runnable;
    }
}
