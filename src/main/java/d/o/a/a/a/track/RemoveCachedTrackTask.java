/*
 * Background job that deletes the cache file of a successfully resent track, finding it by name
 * inside TrackCache's cache directory.
 */
package d.o.a.a.a.track;

import java.io.File;

public class RemoveCachedTrackTask implements Runnable {
    public final TrackCache trackCache;
    public final TrackCache.CachedTrack cachedTrack;

    public RemoveCachedTrackTask(TrackCache trackCache, TrackCache.CachedTrack cachedTrack) {
        this.trackCache = trackCache;
        this.cachedTrack = cachedTrack;
    }

    @Override
    public void run() {
        try {
            trackCache.log("removeTrack: ".concat(cachedTrack.fileName));
            File trackFile = new File(trackCache.cacheDir, cachedTrack.fileName);
            // A file already gone is skipped quietly, so running this twice for the same track
            // does nothing the second time.
            if (trackFile.exists()) {
                boolean result = trackFile.delete();
                trackCache.log("removeTrack Result: " + result);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
