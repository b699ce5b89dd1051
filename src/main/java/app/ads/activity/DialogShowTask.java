/*
 * Deferred action that, when run, shows a dialog fragment with a tag through the activity's
 * support fragment manager, so the show can be posted and executed later.
 */
package app.ads.activity;

import androidx.fragment.app.DialogFragment;

import com.welvelix.common.activity.ThinkActivity;

public class DialogShowTask implements Runnable {
    public final ThinkActivity activity;
    public final DialogFragment fragment;
    public final String tag;

    public DialogShowTask(ThinkActivity activity, DialogFragment fragment, String tag) {
        this.activity = activity;
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void run() {
        fragment.show(activity.getSupportFragmentManager(), tag);
    }
}
