/*
 * Timer task whose each run hands a BackgroundTask for the TrackManager singleton to that
 * manager's executor, so the work runs off the timer thread; the constructor argument is not kept.
 */
package ad.banner;

import java.util.TimerTask;

import d.o.a.a.a.track.BackgroundTask;
import d.o.a.a.a.track.TrackManager;

public class ConfigRefreshTask extends TimerTask {
    public ConfigRefreshTask(FrameworkImpl frameworkImpl) {
    }

    @Override
    public void run() {
        TrackManager trackManager = TrackManager.getInstance();
        trackManager.executor.execute(new BackgroundTask(trackManager));
    }
}
