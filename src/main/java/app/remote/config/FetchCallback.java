/*
 * Handles the result of one asynchronous config request by mapping the network outcome to a
 * listener call. A 304 leads to onNoChange, a 200 with a parseable body to onConfigReceived, and
 * every other outcome handled here to onFailure. When RemoteConfigApi.trackEnabled is set, an
 * analytics event named RemoteConfigApi.CONFIG_NAME is sent before the listener is notified. It
 * carries a result label plus an error message or a formatted response time. Durations are
 * measured against startTime on the elapsedRealtime clock.
 */
package app.remote.config;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import d.p.analytics.AnalyticsManager;
import app.log.LogHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;

public final class FetchCallback implements Callback {
    /**
     * Cast to RemoteConfigCallback on every call, so it must be of that type.
     */
    public final RemoteConfigApi.RequestCallback listener;
    /**
     * Must come from SystemClock.elapsedRealtime, since every duration here subtracts it from a
     * reading of that clock.
     */
    public final long startTime;

    public FetchCallback(final long startTime, final RemoteConfigApi.RequestCallback listener) {
        this.startTime = startTime;
        this.listener = listener;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // A transport failure has no status code, so the event carries the exception message
        // instead.
        final long endTime = SystemClock.elapsedRealtime();
        RemoteConfigApi.LOG.error(LogHelper.builder("Query failed, used time: ").append(endTime - startTime).toString());
        if (RemoteConfigApi.trackEnabled) {
            Map<String, String> map = new HashMap<>();
            map.put("result", "failure");
            // The exception message may be null; HashMap accepts it as a value.
            map.put("error_message", e.getMessage());
            AnalyticsManager.getInstance().sendEvent(RemoteConfigApi.CONFIG_NAME, map);
        }
        ((RemoteConfigCallback) this.listener).onFailure();
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        final long endTime = SystemClock.elapsedRealtime();
        final int ret = response.code();
        // 304 means the server copy is unchanged, so no body is read.
        if (ret == HttpsURLConnection.HTTP_NOT_MODIFIED) {
            if(RemoteConfigApi.trackEnabled) {
                Map<String, String> map = new HashMap<>();
                map.put("result", "success[304]");
                map.put("response_time", RemoteConfigApi.formatTimeRange(endTime - startTime));
                AnalyticsManager.getInstance().sendEvent(RemoteConfigApi.CONFIG_NAME, map);
            }
            ((RemoteConfigCallback) listener).onNoChange();
        } else if (ret == HttpsURLConnection.HTTP_OK) {
            RemoteConfigApi.LOG.info(LogHelper.builder("Response OK, used time: ").append((endTime - startTime)).toString());
            final ResponseBody body = response.body();
            if (body == null) {
                RemoteConfigApi.LOG.error("Response body is null");
                if(RemoteConfigApi.trackEnabled) {
                    Map<String, String> map = new HashMap<>();
                    map.put("result", "failure");
                    map.put("error_message", "Response NULL");
                    AnalyticsManager.getInstance().sendEvent(RemoteConfigApi.CONFIG_NAME, map);
                }
                ((RemoteConfigCallback) listener).onFailure();
            } else {
                try {
                    // Reading the body can throw IOException, which propagates from onResponse;
                    // only a JSONException from parsing is mapped to onFailure below.
                    final RemoteConfigApi.ConfigResult result = RemoteConfigApi.parseConfig(body.string());
                    if(RemoteConfigApi.trackEnabled) {
                        Map<String, String> map = new HashMap<>();
                        map.put("result", "success");
                        // The success event is sent before onConfigReceived runs, so it is
                        // recorded even if the listener throws.
                        map.put("response_time", RemoteConfigApi.formatTimeRange(endTime - startTime));
                        AnalyticsManager.getInstance().sendEvent(RemoteConfigApi.CONFIG_NAME, map);
                    }
                    ((RemoteConfigCallback) listener).onConfigReceived(result);
                } catch (JSONException e) {
                    RemoteConfigApi.LOG.errorWithStack(e);
                    if(RemoteConfigApi.trackEnabled) {
                        Map<String, String> map = new HashMap<>();
                        map.put("result", "failure");
                        map.put("error_message", "Code:200, unexpected_json");
                        AnalyticsManager.getInstance().sendEvent(RemoteConfigApi.CONFIG_NAME, map);
                    }
                    ((RemoteConfigCallback) listener).onFailure();
                }
            }
        } else {
            // Any other status, including redirects and server errors, is logged at info level and
            // reported as a failure carrying the code.
            RemoteConfigApi.LOG.info(LogHelper.builder("Query failed, response code: ").append(ret).append(", used time: ").append(endTime - startTime).toString());
            if (RemoteConfigApi.trackEnabled) {
                Map<String, String> map = new HashMap<>();
                map.put("result", "failure");
                map.put("error_message", "Code:" + ret);
                AnalyticsManager.getInstance().sendEvent(RemoteConfigApi.CONFIG_NAME, map);
            }
            ((RemoteConfigCallback) listener).onFailure();
        }
    }
}
