/*
 * Accepts only names starting with track_ or domain_track_, the two prefixes buildTrackFileName
 * produces, and logs every name it is asked about.
 */
package d.o.a.a.a.track;

import app.log.LogHelper;

import java.io.File;
import java.io.FilenameFilter;

public class TrackFileFilter implements FilenameFilter {

    public final TrackCache trackCache;

    public TrackFileFilter(TrackCache trackCache) {
        this.trackCache = trackCache;
    }

    @Override
    public boolean accept(File dir, String name) {
        String msg = LogHelper.start("accept, ")
                .append(dir.getAbsolutePath())
                .append(", name: ")
                .append(name)
                .toString();
        trackCache.log(msg);
        return name.startsWith("track_") || name.startsWith("domain_track_");
    }
}
