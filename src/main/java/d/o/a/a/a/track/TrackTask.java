/*
 * Runnable queued by TrackManager for one track URL: when the network is up it sends the track
 * with a TrackResultHandler, otherwise it caches the URL at once so an offline ping is kept.
 */
package d.o.a.a.a.track;

import sdk.common.utils.helper.AdPositionCalculator;

public class TrackTask implements Runnable {
    public final TrackManager trackManager;
    public final boolean isRealTime;
    public final String trackUrl;

    public TrackTask(TrackManager trackManager, boolean isRealTime, String trackUrl) {
        this.trackManager = trackManager;
        this.isRealTime = isRealTime;
        this.trackUrl = trackUrl;
    }

    @Override
    public void run() {
        try {
            if (AdPositionCalculator.isNetworkConnected(trackManager.context)) {
                if (isRealTime) {
                    trackManager.log("start track: " + trackUrl);
                }
                trackManager.sendTrack(trackUrl, isRealTime, new TrackResultHandler(this));
            } else {
                trackManager.log("network not connected, cache");
                TrackCache.getInstance().cacheTrack(trackUrl , isRealTime);
            }
        } catch (Exception | Error e) {
            // Errors are only printed; a throw before caching drops the track.
            e.printStackTrace();
        }
    }
}
