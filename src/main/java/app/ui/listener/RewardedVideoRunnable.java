/*
 * Delayed action that shows the rewarded ad if one is loaded, skipping the call once the activity
 * is destroyed so nothing opens over a dead screen.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.RewardedVideoActivity;

public class RewardedVideoRunnable implements Runnable {
    public final RewardedVideoActivity activity;

    public RewardedVideoRunnable(RewardedVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isDestroyed()) {
            activity.showAdIfLoaded();
        }
    }
}
