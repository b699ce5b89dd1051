/*
 * Handles the result of resending one cached track: on success it queues deletion of that cache
 * file on TrackCache's executor, on failure it only logs and leaves the file in place.
 */
package d.o.a.a.a.track;

public class CachedTrackCallback implements TrackManager.OnTrackResult {

    public final BackgroundTask host;
    public final TrackCache.CachedTrack cachedTrack;

    public CachedTrackCallback(BackgroundTask host, TrackCache.CachedTrack cachedTrack) {
        this.host = host;
        this.cachedTrack = cachedTrack;
    }

    @Override
    public void onResult(boolean isSuccess) {
        if (isSuccess) {
            host.manager.log("Send Cached Track Success, Remove From Cache");
            TrackCache trackCache = TrackCache.getInstance();
            trackCache.executor.execute(new RemoveCachedTrackTask(trackCache, cachedTrack));
        } else {
            host.manager.log("Send Cached Track Fail");
        }
    }
}
