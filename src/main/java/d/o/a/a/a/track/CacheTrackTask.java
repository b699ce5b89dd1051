/*
 * Background job that stores one track URL as a file in the TrackCache directory, using a name
 * from buildTrackFileName whose prefix records whether it was a domain track.
 */
package d.o.a.a.a.track;

import sdk.common.utils.helper.AdPositionCalculator;

public class CacheTrackTask implements Runnable {

    public final TrackCache trackCache;
    public final String trackUrl;
    public final boolean isDomainTrack;

    public CacheTrackTask(TrackCache trackCache, String trackUrl, boolean isDomainTrack) {
        this.trackCache = trackCache;
        this.trackUrl = trackUrl;
        this.isDomainTrack = isDomainTrack;
    }

    @Override
    public void run() {
        try {
            trackCache.log("cacheTrack: " + trackUrl);
            String fileName = trackCache.buildTrackFileName(trackUrl, isDomainTrack);
            AdPositionCalculator.writeFile(trackUrl, trackCache.cacheDir, fileName, false);
        } catch (Exception | Error e) {
            // Failures are only printed, so a track that cannot be written is lost.
            e.printStackTrace();
        }
    }
}
