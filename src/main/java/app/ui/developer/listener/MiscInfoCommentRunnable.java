/*
 * Runs on the UI thread after AdvertisingIdRunnable and copies the activity's pending value into
 * the advertising ID item's comment. A null value is passed through unchanged.
 */
package app.ui.developer.listener;

import com.rennonix.paintist.main.ui.activity.developer.MiscInfoDebugActivity;

public class MiscInfoCommentRunnable implements Runnable {
    public final AdvertisingIdRunnable owner;

    public MiscInfoCommentRunnable(AdvertisingIdRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void run() {
        MiscInfoDebugActivity.getAdvertisingIdItem(owner.activity)
                .setComment(MiscInfoDebugActivity.getPendingValue(owner.activity));
    }
}
