/*
 * Completes a TrackTask send: success is only logged, while failure hands the URL and its realtime
 * flag to TrackCache so the track is kept on disk.
 */
package d.o.a.a.a.track;

public class TrackResultHandler implements TrackManager.OnTrackResult {

    public final TrackTask trackTask;

    public TrackResultHandler(TrackTask trackTask) {
        this.trackTask = trackTask;
    }

    @Override
    public void onResult(boolean isSuccess) {
        if (isSuccess) {
            trackTask.trackManager.log("track success");
        } else {
            trackTask.trackManager.log("track fail, cache");
            TrackCache.getInstance().cacheTrack(trackTask.trackUrl, trackTask.isRealTime);
        }
    }
}
