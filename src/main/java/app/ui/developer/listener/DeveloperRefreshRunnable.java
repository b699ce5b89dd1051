/*
 * Delayed callback posted after a remote-config refresh. It re-reads the developer info list
 * unless the activity was destroyed during the wait.
 */
package app.ui.developer.listener;

import com.rennonix.paintist.main.ui.activity.developer.DeveloperActivity;

public class DeveloperRefreshRunnable implements Runnable {
    public final DeveloperItemClickListener owner;

    public DeveloperRefreshRunnable(DeveloperItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.isDestroyed()) {
            return;
        }
        DeveloperActivity.refreshInfoList(owner.activity);
    }
}
