package d.o.a.a.a.track;

import ad.config.AdConfigRequest;

/**
 * The periodic background pass (ConfigRefreshTask, every 5 minutes): asks for the global config,
 * which GlobalConfigLoader fetches anew once its refresh_interval has passed, and resends the
 * tracks cached while they could not be sent.
 */
public class BackgroundTask implements Runnable {
    public final TrackManager manager;

    public BackgroundTask(TrackManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AdConfigRequest.getInstance().requestGlobal(manager.context, null);
        for (TrackCache.CachedTrack track : TrackCache.getInstance().loadCachedTracks()) {
            manager.sendTrack(track.content, track.isDomainTrack, new CachedTrackCallback(this, track));
        }
    }
}
