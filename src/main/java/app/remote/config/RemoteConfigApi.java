/*
 * Builds and sends the HTTP request that fetches remote config, and turns a response body into a
 * version tag plus config object. fetchConfig puts the request fields onto a fixed URL as a path
 * segment and query parameters. It enqueues the call and hands FetchCallback the start time and
 * the caller's callback. RemoteConfig also runs its default config through parseConfig, so that
 * default has the same shape as a server response.
 */
package app.remote.config;

import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.TagLogger;

public class RemoteConfigApi {
    public static final TagLogger LOG = TagLogger.getLogger(TagLogger.decrypt(""));
    public static String CONFIG_NAME = "think_remote_config";
    public static boolean trackEnabled = false;

    /**
     * Filled by RemoteConfig.forceRefresh; each field becomes one path segment or query parameter.
     */
    public static class RequestParams {
        public String urlPath;
        public String productCode;
        public int appVersionCode;
        public String language;
        public String region;
        public int userRandomNumber;
        public String installChannel;
        // the versionTag of the last config received
        public String lastConfigId;
    }

    /**
     * versionTag is saved as last_config_id and sent back with the next request.
     */
    public static class ConfigResult {
        public String versionTag;
        public JSONObject config;
    }

    public interface RequestCallback {

    }

    /*
        各类信息以 Query参数 的形式传递给 服务器
     */
    public static void fetchConfig(RequestParams params, final RequestCallback callback) {
        // With no callback there is nowhere to deliver a result, so no request is made.
        if (callback == null) {
            LOG.error("Callback is null");
            return;
        }
        // A new client is built on each call, with a 3 s connect timeout and a 10 s read timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();

        // urlPath is appended as an already encoded segment. language and region pass through
        // String.valueOf, so a null one is sent as the text null.
        Uri uri = Uri.parse("https://config.remote.example/api/v1/config").buildUpon()
                .appendEncodedPath(params.urlPath)
                .appendQueryParameter("product_code", params.productCode)
                .appendQueryParameter("app_version_code", String.valueOf(params.appVersionCode))
                .appendQueryParameter("language", String.valueOf(params.language))
                .appendQueryParameter("region", String.valueOf(params.region))
                .appendQueryParameter("user_random_number", String.valueOf(params.userRandomNumber))
                .appendQueryParameter("install_channel", params.installChannel)
                .appendQueryParameter("last_config_id", params.lastConfigId)
                .appendQueryParameter("os_version_code", String.valueOf(android.os.Build.VERSION.SDK_INT))
                .build();
        String url = uri.toString();
        LOG.info(new StringBuilder().append("Request url: ").append(uri.toString()).toString());

        Request request = new Request.Builder()
                .url(url)
                .build();

        // Taken from elapsedRealtime, which wall-clock changes do not affect, and handed to
        // FetchCallback with the callback.
        long timeStart = SystemClock.elapsedRealtime();

        // Enqueued rather than executed, so fetchConfig returns before any response arrives.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new FetchCallback(timeStart, callback));
    }

    /**
     * Returns null for empty input. Otherwise the body must be an object holding a version_tag
     * string and a config object, or JSONException is thrown.
     */
    public static ConfigResult parseConfig(String response) throws JSONException {
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        JSONObject json = new JSONObject(response);
        LOG.info(new StringBuilder().append("Result: ").append(json.toString()).toString());

        ConfigResult result = new ConfigResult();
        result.versionTag = json.getString("version_tag");
        result.config = json.getJSONObject("config");

        return result;
    }

    /**
     * Puts a value into a 200-wide range. Example: 1234 gives 1200 and (1434/200)*200 = 1400, so
     * "1200-1400"; 1200 itself also gives "1200-1400".
     */
    public static String formatTimeRange(long timestamp) {
        long period = 200L;
        long min = (timestamp / period) * period;
        long max = ((timestamp + period) / period) * period;
        return min + "-" + max;
    }
}
