/*
 * Delivers one pending activity action: does nothing while the activity is paused, otherwise runs
 * the action's wrapped Runnable, then removes the action from the activity's pending list.
 */
package app.ads.activity;

import android.content.Intent;

import com.welvelix.common.activity.ThinkActivity;

public class ActivityCallbackTask implements Runnable {
    public final ThinkActivity activity;
    public final ThinkActivity.PendingAction callback;

    public ActivityCallbackTask(ThinkActivity activity, ThinkActivity.PendingAction callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Returning early skips the removal at the end, so the action stays pending.
        if (ThinkActivity.isActivityPaused(activity)) {
            return;
        }
        ThinkActivity.PendingAction action = callback;
        if (action != null) {
            ThinkActivity.ActionCallback actionCallback = action.callback;
            // A non-null callback must be a RunnableCallback, since only its wrapped Runnable is
            // invoked; the request code, result code and intent are not passed to it.
            if (actionCallback != null) {
                int requestCode = action.requestCode;
                int resultCode = action.resultCode;
                Intent data = action.intent;
                ((RunnableCallback) actionCallback).runnable.run();
            }
        }
        ThinkActivity.getPendingActions(activity).remove(callback);
    }
}
