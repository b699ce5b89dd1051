/*
 * TimerTask that starts a Firebase fetch-and-activate each time the timer fires;
 * FrcConfigHelper.remoteConfig must already be set.
 */
package app.remote.config;

import java.util.TimerTask;

public final class RefreshTimerTask extends TimerTask {
    @Override
    public void run() {
        FrcConfigHelper.fetchAndActivate();
    }
}
