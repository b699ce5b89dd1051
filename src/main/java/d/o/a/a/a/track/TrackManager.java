/*
 * Lazily created singleton that sends tracking pings and uploads event reports. track and
 * trackCached queue a TrackTask on a cached thread pool; the task calls sendTrack, whose GET
 * reports through NetworkTrackCallback, and failed or offline tracks end up in TrackCache.
 * pushUserEvent and pushAdsEvent post JSON to the event host only when the server config enables
 * reporting.
 */
package d.o.a.a.a.track;

import android.content.Context;
import android.text.TextUtils;

import com.tornerel.ads.core.api.TorneRelAds;

import ad.config.AdConfigRequest;
import ad.config.AdServerConfig;
import app.adconfig.http.HttpExecutor.Request.HttpMethod;
import app.adconfig.http.ResponseListener;
import sdk.ads.core.module.internal.event.AdsEvent;
import sdk.common.utils.helper.AdPositionCalculator;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class TrackManager {

    public static volatile TrackManager instance;

    public final ExecutorService executor;
    public AdServerConfig config;
    public final Context context;

    public TrackManager() {
        this.context = TorneRelAds.a.getContext().getApplicationContext();
        executor = Executors.newCachedThreadPool();
    }

    public static TrackManager getInstance() {
        if (instance == null) {
            synchronized (TrackManager.class) {
                if (instance == null) {
                    instance = new TrackManager();
                }
            }
        }
        return instance;
    }

    public void track(String trackUrl) {
        if (!TextUtils.isEmpty(trackUrl)) {
            // true marks a full URL; trackCached passes false for a path that sendTrack prefixes
            // with the track host.
            executor.execute(new TrackTask(this, true, trackUrl));
        }
    }

    public final AdServerConfig getConfig() {
        // Cached after the first fetch; a null result is fetched again on the next call.
        if (this.config == null) {
            this.config = AdConfigRequest.getInstance().getGlobal(context);
        }
        return config;
    }

    public final void log(String message) {}

    public void pushUserEvent() {
        try {
            AdServerConfig config = getConfig();
            // Only the value 1 turns reporting on; any other value skips the upload silently.
            boolean eventReportOn = config.eventReport == 1;
            if (eventReportOn) {
                JSONObject root = new JSONObject();
                // The body is a JSON object with v set to the string 17 and data holding the
                // system info.
                root.put("v", String.valueOf(17));
                root.put("data", AdPositionCalculator.getSystemInfo(context));
                // The host is joined without a separator, so it must end with a slash for the path
                // to form correctly.
                String userEventUrl = config.getEventHost() + "dot?h=udot";
                String encryptedEventJson = root.toString();
                PushUserEventCallback callback = new PushUserEventCallback(this);
                AdPositionCalculator.request(
                        userEventUrl,
                        HttpMethod.POST,
                        null,
                        encryptedEventJson,
                        30,
                        callback);
            }
        } catch (Exception | Error ignore) {
            // Any failure, including a null config, is printed and the event is dropped.
            ignore.printStackTrace();
        }
    }

    public void trackCached(String trackUrl) {
        if (!TextUtils.isEmpty(trackUrl)) {
            executor.execute(new TrackTask(this, false, trackUrl));
        }
    }

    public final void sendTrack(String trackUrl, boolean realTrack, final OnTrackResult listener) {
        // relative track paths are resolved against the configured track host
        if (!realTrack) {
            String host = getConfig().firstOrDefault(getConfig().trackList, "http://tracker.example/");
            trackUrl = host.concat(trackUrl);
        }
        if (!realTrack) log("real track url: " + trackUrl);
        Map<String, String> requestProperty = new HashMap<>();
        requestProperty.put("Connection", "keep-Alive");
        ResponseListener callback = new NetworkTrackCallback(this, listener);
        // GET with keep-alive, no body and a timeout argument of 15; the outcome reaches the
        // listener through NetworkTrackCallback.
        AdPositionCalculator.request(trackUrl, HttpMethod.GET, requestProperty, null, 15, callback);
    }

    public void pushAdsEvent(AdsEvent event) {
        try {
            AdServerConfig config = getConfig();
            // Uses the same gate and envelope as pushUserEvent, but data is built from the given
            // event and posted to the dot path.
            boolean eventReportOn = config.eventReport == 1;
            if (eventReportOn) {
                JSONObject root = new JSONObject();
                root.put("v", String.valueOf(17));
                root.put("data", AdPositionCalculator.buildEventData(context, event));
                String adsEventUrl = config.getEventHost() + "dot?h=dot";
                String encryptedEventJson = root.toString();
                PushAdsEventCallback callback = new PushAdsEventCallback(this);
                AdPositionCalculator.request(
                        adsEventUrl,
                        HttpMethod.POST,
                        null,
                        encryptedEventJson,
                        30,
                        callback);
            }
        } catch (Exception | Error ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Receives true when the HTTP call succeeds and false otherwise; TrackResultHandler and
     * CachedTrackCallback implement it.
     */
    public interface OnTrackResult {
        void onResult(boolean isSuccess);
    }
}
