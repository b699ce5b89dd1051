/*
 * Lazily created singleton that keeps unsent track URLs as small files in adsdk_track_cache under
 * the app's files directory. cacheTrack queues a CacheTrackTask on a cached thread pool, which
 * names the file via buildTrackFileName and writes the URL. loadCachedTracks lists files accepted
 * by TrackFileFilter and reads them back as CachedTrack records, and RemoveCachedTrackTask deletes
 * one after a successful resend.
 */
package d.o.a.a.a.track;

import android.content.Context;
import android.text.TextUtils;

import com.tornerel.ads.core.api.TorneRelAds;

import sdk.common.utils.helper.AdPositionCalculator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TrackCache {

    public static volatile TrackCache instance;

    public final ExecutorService executor;
    public File cacheDir;
    public Context context;

    public TrackCache() {
        // Requires TorneRelAds to hold a context already; the application context is kept so the
        // singleton does not hold an activity.
        this.context = TorneRelAds.a.getContext().getApplicationContext();
        String path = context.getFilesDir().getAbsolutePath() + File.separator + "adsdk_track_cache";
        this.cacheDir = new File(path);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        this.executor = Executors.newCachedThreadPool();
    }

    public static TrackCache getInstance() {
        if (instance == null) {
            synchronized (TrackCache.class) {
                if (instance == null) {
                    instance = new TrackCache();
                }
            }
        }
        return instance;
    }

    public List<CachedTrack> loadCachedTracks() {
        File[] cachedFiles = cacheDir.listFiles(new TrackFileFilter(this));
        List<CachedTrack> cachedTracks = new ArrayList<>();
        for (File file : cachedFiles) {
            String content = AdPositionCalculator.readFile(file);
            // Files that read back empty are skipped but not deleted.
            if (!TextUtils.isEmpty(content)) {
                CachedTrack task = new CachedTrack();
                task.fileName = file.getName();
                task.content = content;
                // The track kind is recovered from the prefix that buildTrackFileName wrote.
                task.isDomainTrack = task.fileName.startsWith("domain_track_");
                cachedTracks.add(task);
            }
        }
        return cachedTracks;
    }

    public void cacheTrack(String trackUrl, boolean isDomainTrack) {
        if (TextUtils.isEmpty(trackUrl)) {
            return;
        }
        executor.execute(new CacheTrackTask(this, trackUrl, isDomainTrack));
    }

    public final String buildTrackFileName(String trackUrl, boolean isDomainTrack) {
        StringBuilder sb = new StringBuilder();
        if (isDomainTrack) {
            sb.append("domain_track_");
        } else {
            sb.append("track_");
        }
        // Hash plus current millis means the same URL cached twice yields two files; for example
        // hash -42 at millis 1000 gives track_-42_1000, minus sign included.
        sb.append(trackUrl.hashCode())
                .append("_")
                .append(System.currentTimeMillis());
        String fileName = sb.toString();
        log("getTrackFileName: " + fileName);
        return fileName;
    }

    public final void log(String message) {}

    static class CachedTrack {
        public String fileName;
        public String content;
        public boolean isDomainTrack;

        public CachedTrack() {}
    }
}
