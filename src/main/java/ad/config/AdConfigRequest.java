/*
 * Fetches two kinds of ad configuration from a remote API: one app-wide global config and one
 * config per ad unit. It also keeps encrypted copies of each in the app's files directory.
 * requestGlobal and requestAdUnit only queue loader runnables, built with this instance, on the
 * shared cached thread pool. doRequestGlobal and doRequestAdUnit build a GET URL and pass it to
 * requestJson. When the network is down, they instead hand the local copy straight to the
 * listener. globalConfig is the in-memory global config, and getGlobal prefers it over the file
 * and over the built-in default hosts.
 */
package ad.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.segment.Segment;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.internal.utils.SpUtil;

import ad.banner.AdUnitRequestCallback;
import ad.banner.ConfigReadyListener;

import app.adconfig.http.HttpExecutor.Request.HttpMethod;
import app.adconfig.http.ResponseListener;

import app.log.LogHelper;
import sdk.common.utils.helper.AdPositionCalculator;
import ad.device.CipherUtil;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigRequest {
    private static final String TAG = "ConfigRequest";

    /**
     * Double-checked locking in getInstance relies on volatile, so no thread can see a
     * half-constructed instance.
     */
    public static volatile AdConfigRequest instance;
    /**
     * getGlobal returns this ahead of the file and the defaults whenever it is non-null;
     * doRequestGlobal sets it from the local copy when offline.
     */
    public AdServerConfig globalConfig;
    /**
     * A cached pool creates threads on demand and reuses idle ones, so config requests queued
     * together do not wait on each other.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();

    public static AdConfigRequest getInstance() {
        // Fast path without locking; the second check inside the lock makes sure two threads
        // racing past this point create only one instance.
        if (instance == null) {
            synchronized (AdConfigRequest.class) {
                if (instance == null) {
                    instance = new AdConfigRequest();
                }
            }
        }
        return instance;
    }

    // Local config files are encrypted with the app id as key
    public final String decrypt(String cipher) {
        // Any exception or Error yields an empty string, and callers test for that with
        // TextUtils.isEmpty to treat the file as absent.
        try {
            return CipherUtil.decrypt(cipher, TorneRelAds.a.getAppId());
        } catch (Exception | Error e) {
            e.printStackTrace();
            return "";
        }
    }

    public final String getGlobalPath(Context context) {
        // saveGlobalToLocal passes the same file name to writeFile, so both methods must change
        // together.
        String path = context.getFilesDir().getAbsolutePath() + File.separator + "adsdk_hidden_global.txt";
        return path;
    }

    // 全局配置相关
    ///////////////////////////////////////////////////////////////////////////

    public void requestGlobal(final Context context,
                              final GlobalListener configReadyListener) {
        LogUtil.d(TAG, "requestGlobal");
        // Returns at once; the listener is not called from here.
        executor.execute(new GlobalConfigLoader(this, context, configReadyListener));
    }

    public final void doRequestGlobal(final Context context,
                                 AdServerConfig localConfig,
                                 final GlobalListener configReadyListener) {
        LogUtil.d(TAG, "doRequestGlobal");
        if (AdPositionCalculator.isNetworkConnected(context)) { // 网络可用才请求Global
            LogUtil.d(TAG, "Network Is Connected");
            // The host comes from getGlobal, so before any config is loaded it is the local file's
            // host or the default host.
            String apiHost = getGlobal(context).getApiHost();
            String appId = TorneRelAds.a.getAppId();
            String appVer = AdPositionCalculator.getAppVerName(context);
            String uuid = SpUtil.getDefault().getString("uuid");
            // apiHost is joined directly to "v2/...", so it must end with a slash: a host "host/"
            // gives "host/v2/ska/skc/?app_id=...". sdk_ver is the fixed value 17.
            String url = String.format(Locale.US, "%sv2/ska/skc/?app_id=%s&app_ver=%s&sdk_ver=%d&uid=%s",
                    apiHost, appId, appVer, 17, uuid);
            LogUtil.d(TAG, "requestGlobalImpl");
            // Timeout is 15 seconds; HttpExecutor applies it separately to connecting and to
            // reading.
            requestJson(url, 15, new GlobalRequestCallback(this, configReadyListener, context));
        } else {
            LogUtil.d(TAG, "Network Is Not Connected");
            // A null local copy leaves globalConfig as it was, while the listener still receives
            // that possibly null value.
            if (localConfig != null) {
                globalConfig = localConfig;
            }
            if (configReadyListener != null) {
                ((ConfigReadyListener) configReadyListener).onConfigReady(localConfig);
            }
        }
    }

    /**
     * Reads from the same preferences file that saveRequestTime writes to; a key never saved reads
     * as 0.
     */
    public final long getLastRequestTime(Context context, String key) {
        return context.getApplicationContext().getSharedPreferences("shared_pref_adsdk_hidden_config", Context.MODE_PRIVATE).getLong(key, 0);
    }

    public final void saveRequestTime(Context context, String key) {
        // Stores wall-clock milliseconds; apply() writes to disk asynchronously, but the in-memory
        // value is visible to getLastRequestTime at once.
        context.getApplicationContext().getSharedPreferences("shared_pref_adsdk_hidden_config", Context.MODE_PRIVATE).edit().putLong(key, System.currentTimeMillis()).apply();
    }

    /**
     * Returns null when the file is missing or empty, or when decryption fails and yields an empty
     * string.
     */
    public final AdServerConfig getLocalGlobal(Context context) {
        LogUtil.d(TAG, "getLocalGlobal");
        File globalFile = new File(getGlobalPath(context));
        String global = AdPositionCalculator.readFile(globalFile);
        if (!TextUtils.isEmpty(global)) {
            // 有本地全局配置
            String globalContent = decrypt(global);
            if (!TextUtils.isEmpty(globalContent)) {
                AdServerConfig commonConfig = AdServerConfig.fromJsonString(globalContent);
                LogUtil.d(TAG, "Has Local Global");
                return commonConfig;
            }
        }
        LogUtil.d(TAG, "Don't Has Local Global");
        return null;
    }

    /**
     * The loaded or default config is not stored in globalConfig, so every call made while
     * globalConfig is null reads and decrypts the file again.
     */
    public AdServerConfig getGlobal(Context context) {
        if (globalConfig != null) {
            return globalConfig;
        }
        LogUtil.d(TAG, "getGlobal");
        AdServerConfig commonConfig = getLocalGlobal(context);
        if (commonConfig == null) {
            LogUtil.d(TAG, "Don't Has Local Global, Get Default Global");
            // With no local file, each host list gets exactly one built-in entry.
            commonConfig = new AdServerConfig();
            // Default Hosts
            commonConfig.hostList.add(AdServerConfig.getDefaultApiHost());
            commonConfig.eventList.add(AdServerConfig.getDefaultEventHost());
            commonConfig.crashList.add("http://crash-reports.example/v1/crash/crash/");
            commonConfig.trackList.add(AdServerConfig.getDefaultTrackHost());
        } else {
            LogUtil.d(TAG, "Has Local Global");
        }
        return commonConfig;
    }

    /**
     * getLocalGlobal decrypts whatever this method writes, so the stored text must be the
     * encrypted form.
     */
    public final void saveGlobalToLocal(Context context, String global) {
        // Save Global Config to Local
        try {
            String path = getGlobalPath(context);
            File file = new File(path);
            // The old file is removed before writing, and writeFile is called with append false.
            if (file.exists()) {
                file.delete();
            }
            AdPositionCalculator.writeFile(global, context.getFilesDir(), "adsdk_hidden_global.txt", false);
        } catch (Exception | Error e) {
            // Failures are only printed; the caller is not told whether the save happened.
            e.printStackTrace();
        }
    }
    ///////////////////////////////////////////////////////////////////////////

    // 广告单元配置相关
    //////////////////////////////////////////////////////////////////////////

    public void requestAdUnit(final Context context,
                              final String adUnitId,
                              final AdUnitListener adUnitConfigReadyListener) {
        LogHelper.debug("requestAdUnit: ", adUnitId, TAG);
        // As with requestGlobal, this returns immediately and the listener is not called here.
        executor.execute(new AdUnitLoader(this, context, adUnitId, adUnitConfigReadyListener));
    }

    public final String getAdUnitPath(Context context, String adUnitId) {
        // adUnitId goes into the file name unchanged, so each ad unit gets its own file.
        String path = context.getFilesDir().getAbsolutePath()
                + File.separator
                + String.format("adsdk_hidden_adunit_%s.txt", adUnitId);
        return path;
    }

    public final String getAdUnitRequestTimeKey(String adUnitId) {
        // For example, ad unit "123" gives the key "adunit_request_time_123".
        String ret = String.format("adunit_request_time_%s", adUnitId);
        return ret;
    }

    /**
     * Unlike doRequestGlobal, this takes apiHost from the caller rather than from getGlobal.
     */
    public final void doRequestAdUnit(final Context context,
                                 final String adUnitId,
                                 final String apiHost,
                                 final AdUnitConfig localAdUnit,
                                 final AdUnitListener adUnitListener) {
        LogUtil.d(TAG, "doRequestAdUnit");

        if (AdPositionCalculator.isNetworkConnected(context)) { // 网络可用执行请求AdUnit
            LogUtil.d(TAG, "Network Is Connected");
            String appId = TorneRelAds.a.getAppId();
            String appVer = AdPositionCalculator.getAppVerName(context);
            String uuid = SpUtil.getDefault().getString("uuid");
            // The ch parameter is the segment's channel, or empty when no segment is set.
            String lang = "";
            Segment segment = TorneRelAds.a.getSegment();
            if (segment != null) {
                lang = segment.getChannel();
            }
            String packageName = "com.tornerel.ads";
            // A literal T would need quoting in the pattern, so "&" holds its place and is swapped
            // for "T" after formatting. The "+" of a positive offset is escaped to %2B because a
            // raw "+" in a query string reads as a space; a negative offset keeps its "-".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd&HH:mm:ssZZZZZ", Locale.US);
            String utc = sdf.format(new Date(System.currentTimeMillis()))
                    .replace("&", "T")
                    .replace("+", "%2B");
            // Only lang is URL-encoded here; the c parameter is always the fixed package string.
            String url = String.format(Locale.US, "%sv2/ska/medc/?app_id=%s&app_ver=%s&sdk_ver=%d&uid=%s&ad_id=%s&c=%s&ch=%s&t=%s",
                    apiHost, appId, appVer, 17, uuid, adUnitId, packageName, URLEncoder.encode(lang), utc);
            LogUtil.d(TAG, "requestAdUnitImpl");
            // Timeout is 10 seconds, shorter than the global request's 15.
            requestJson(url, 10, new AdUnitCallback(this, context, adUnitId, localAdUnit, adUnitListener));
        } else { // 网络不可用直接返回
            LogUtil.d(TAG, "Network is Not Connected");
            // Offline, the cached ad unit is passed on as it is, and it may be null.
            if (adUnitListener != null) {
                ((AdUnitRequestCallback) adUnitListener).onAdUnitReady(localAdUnit);
            }
        }

    }

    public final void saveAdUnitToLocal(Context context, String adUnitId, String adUnit) {
        try {
            String path = getAdUnitPath(context, adUnitId);
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }

            // A null adUnit becomes an empty file, which getLocalAdUnit then reports as having no
            // data.
            if (adUnit == null) {
                adUnit = "";
            }

            AdPositionCalculator.writeFile(adUnit, context.getFilesDir(),
                    String.format("adsdk_hidden_adunit_%s.txt", adUnitId), false);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if the file is empty, decryption fails, the JSON is invalid, or "ad_config" is
     * missing or empty. Only the first element of that array is used.
     */
    public final AdUnitConfig getLocalAdUnit(Context context, String adUnitId) {
        LogUtil.d(TAG, "getLocalAdUnit");
        File adUnitFile = new File(getAdUnitPath(context, adUnitId));
        String adUnit = AdPositionCalculator.readFile(adUnitFile);
        if (!TextUtils.isEmpty(adUnit)) {
            // AdUnit To Model
            String val = decrypt(adUnit);
            if (!TextUtils.isEmpty(val)) {
                LogUtil.d(TAG, "Has Local AdUnit Data");
                JSONObject json = null;
                try {
                    json = new JSONObject(val);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
                if (json != null) {
                    JSONArray adConfigArray = json.optJSONArray("ad_config");
                    if (adConfigArray != null && adConfigArray.length() > 0) {
                        JSONObject jsonObject = adConfigArray.optJSONObject(0);
                        if (jsonObject != null) {
                            AdUnitConfig adUnitConfig = AdUnitConfig.fromJson(jsonObject);
                            LogUtil.d(TAG, "Parse Local AdUnit Success");
                            return adUnitConfig;
                        }
                    }
                }

            } else {
                LogUtil.d(TAG, "Don't Has Local AdUnit");
            }
        }
        return null;
    }

    /**
     * Receives the global config, which may be null when offline with no local copy.
     */
    public interface GlobalListener {
        void onConfigReady(AdServerConfig config);
    }

    /**
     * Receives the ad unit config, which may be null when offline with no local copy.
     */
    public interface AdUnitListener {
        void onAdUnitReady(AdUnitConfig adUnit);
    }

    public final void requestJson(String url, int timeout, @NonNull ResponseListener listener) {
        LogUtil.d(TAG, "requestJson");
        // Asks the server for gzip; HttpRequest.handleResponse unwraps a gzip body when
        // Content-Encoding is exactly "gzip".
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept-Encoding", "gzip");
        JsonResponseHandler cb = new JsonResponseHandler(this, listener);

        // Always a GET with no body; JsonResponseHandler stands between the HTTP layer and the
        // given listener.
        AdPositionCalculator.request(
                url,
                HttpMethod.GET,
                headers,
                null,
                timeout,
                cb
        );
    }

    public final void onResponse(final String url) {

    }
}
