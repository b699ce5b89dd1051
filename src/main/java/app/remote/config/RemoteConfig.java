/*
 * Keeps the app's remote config as one static JSON object. The object is loaded from the cached
 * copy in ConfigStore, or failing that from the app's default config, and is then refreshed from
 * the server. init must run first: it stores the context, provider and init params that later
 * calls cast and use, loads the config, starts a refresh if the last one is at least 12 hours old,
 * then asks the init params to load local state. getLong and getString return the caller's default
 * until a config is loaded. While initialized is set, keys listed under com_TestKeys are read
 * through their test_ form.
 */
package app.remote.config;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.TagLogger;
import app.io.file.SystemPropertyUtil;
import app.util2.ChannelManager;
import app.main.shared.config.AppConfigInfo;
import app.main.shared.config.AppUserInfo;

public class RemoteConfig {
    public static final TagLogger LOG = TagLogger.getLogger(TagLogger.decrypt(""));
    public static boolean enabled;

    /**
     * Gates applyTestPrefix: while false, every key is looked up exactly as given.
     */
    public static boolean initialized;
    /**
     * Built once, on the first prefixed lookup, and reused after that, so com_TestKeys in a later
     * config does not change it.
     */
    public static HashSet<String> testKeys;
    public static Context appContext;
    public static ConfigProvider configProvider;
    public static InitParams initParams;
    /**
     * Null until loadCachedConfig or a fetched config sets it; hasConfig tests exactly this.
     */
    public static JSONObject configJson;

    public interface ConfigProvider {

    }

    public interface InitParams {

    }

    /**
     * Example: with com_TestKeys = ["ad_interval"], getLong("ad_interval", 5) reads the value
     * under test_ad_interval instead.
     */
    public static String applyTestPrefix(String key) {
        if (!initialized) {
            return key;
        }

        if (testKeys == null) {
            // The set is assigned before getJsonArray runs because getJsonArray calls back into
            // this method; the empty, non-null set stops a second build, and com_TestKeys itself
            // is looked up unprefixed.
            testKeys = new HashSet<>();
            JSONArray testKeyArray = getJsonArray("com_TestKeys", null);
            if (testKeyArray != null) {
                for (int i = 0; i < testKeyArray.length(); i++) {
                    String item = testKeyArray.optString(i);
                    testKeys.add(item);
                }
            }
        }
        if (testKeys != null && testKeys.contains(key)) {
            key = "test_" + key;
        }
        return key;
    }

    public static boolean hasConfig() {
        return configJson != null;
    }

    /**
     * The cached copy wins. The default config is read only while configJson is still null, so a
     * cache that fails to parse leaves any object loaded earlier in place.
     */
    public static void loadCachedConfig() {
        String configContent = ConfigStore.prefs.getString(appContext, "config_content", null);
        if (!TextUtils.isEmpty(configContent)) {
            try {
                configJson = new JSONObject(configContent);
            } catch (JSONException e) {
                LOG.errorWithStack(e);
            }
        }

        if (configJson == null) {
            LOG.info("Failed to get config content from cache, read from default file");
            String defaultConfig = ((AppConfigInfo) AppRemoteConfigController.getAppConfig(((AppRemoteConfigController.ContextLanguageProvider) configProvider).controller)).loadDefaultConfig();
            if (TextUtils.isEmpty(defaultConfig)) {
                LOG.info("The default data is empty");
                // An empty object rather than null, so hasConfig turns true and each getter falls
                // back to its default per key.
                configJson = new JSONObject();
                return;
            }
            try {
                // The default content must have the same version_tag/config wrapper as a server
                // response; the tag is not used here.
                RemoteConfigApi.ConfigResult configResult = RemoteConfigApi.parseConfig(defaultConfig);
                if (configResult == null) {
                    return;
                }
                configJson = configResult.config;
            } catch (JSONException e) {
                configJson = new JSONObject();
                LOG.errorWithStack(e);
            }
        }
    }

    /**
     * Must precede any getter or refresh, because loadCachedConfig and forceRefresh cast the
     * stored provider to AppRemoteConfigController.ContextLanguageProvider.
     */
    public static void init(Context context, ConfigProvider configProvider, InitParams initParams) {
        if (initParams == null) {
            throw new IllegalArgumentException("InitParamsCallback shouldn't be null");
        }

        appContext = context;
        RemoteConfig.configProvider = configProvider;
        RemoteConfig.initParams = initParams;

        // Loading comes first because forceRefresh does nothing while hasConfig is false.
        loadCachedConfig();
        // refresh at most every 12 hours
        refreshIfStale(43200000L);

        // The fetch is enqueued asynchronously, so loadLocal runs against the config loaded above,
        // not against the server's reply.
        if (RemoteConfig.initParams != null) {
            ((LocalFetchCallback) RemoteConfig.initParams).loadLocal();
        }
    }

    public static long getLong(String key, long defaultValue) {
        if (!hasConfig()) {
            LOG.error("Not inited. Return default for getLong. Key: " + key + ", defaultValue: " + defaultValue);
            return defaultValue;
        }

        key = applyTestPrefix(key);
        return configJson.optLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        if (!hasConfig()) {
            LOG.error("Not inited. Return default for getString. Key: " + key + ", defaultValue: " + defaultValue);
            return defaultValue;
        }

        key = applyTestPrefix(key);
        return configJson.optString(key, defaultValue);
    }

    /**
     * Unlike getLong and getString this has no hasConfig check, so configJson must already be set;
     * a missing key or a non-array value yields defaultValue.
     */
    public static JSONArray getJsonArray(String key, JSONArray defaultValue) {
        key = applyTestPrefix(key);
        JSONArray result = configJson.optJSONArray(key);
        if (result == null) {
            return defaultValue;
        }
        return result;
    }

    /**
     * lastRefreshTime holds the time elapsed since the stored refresh. With the 43200000 period, a
     * refresh made 3600000 ms ago is skipped. With nothing stored, elapsed equals now, far past
     * the period, so a refresh runs; an elapsed time of zero or less also refreshes.
     */
    public static void refreshIfStale(long refreshPeriod) {
        long now = System.currentTimeMillis();
        long lastRefreshTime = now - ConfigStore.prefs.getLong(appContext, "last_refresh_time", 0L);
        if (lastRefreshTime > 0 && lastRefreshTime < refreshPeriod) {
            LOG.info("In refresh period, skip refresh from server.");
            return;
        }
        forceRefresh();
    }

    /**
     * Without a loaded config or a network connection this only logs. Otherwise the result goes to
     * a new RemoteConfigCallback.
     */
    public static void forceRefresh() {
        if (!hasConfig()) {
            LOG.error("Not inited. Do nothing when forceRefresh");
            return;
        }

        if (!SystemPropertyUtil.isNetworkAvailable(appContext)) {
            LOG.error("No network.");
            return;
        }

        RemoteConfigApi.RequestParams params = new RemoteConfigApi.RequestParams();
        params.installChannel = ChannelManager.loadChannel(((AppConfigInfo) AppRemoteConfigController.getAppConfig(((AppRemoteConfigController.ContextLanguageProvider) configProvider).controller)).context).label;
        params.urlPath = ((AppConfigInfo) AppRemoteConfigController.getAppConfig(((AppRemoteConfigController.ContextLanguageProvider) configProvider).controller)).getTopicName();
        // Null until a config version has been received and saved.
        params.lastConfigId = ConfigStore.prefs.getString(appContext, "last_config_id", null);
        params.language = ((AppRemoteConfigController.ContextLanguageProvider) configProvider).getLanguage();
        params.region = ((AppUserInfo) AppRemoteConfigController.getConfigSourceProvider(((AppRemoteConfigController.ContextLanguageProvider) configProvider).controller)).getRegion();
        params.userRandomNumber = ((AppUserInfo) AppRemoteConfigController.getConfigSourceProvider(((AppRemoteConfigController.ContextLanguageProvider) configProvider).controller)).getUserRandomNumber();
        params.productCode = ((AppConfigInfo) AppRemoteConfigController.getAppConfig(((AppRemoteConfigController.ContextLanguageProvider) configProvider).controller)).getProductCode();

        SystemPropertyUtil.AppInfo appInfo = SystemPropertyUtil.getAppInfo(((AppRemoteConfigController.ContextLanguageProvider) configProvider).context, ((AppRemoteConfigController.ContextLanguageProvider) configProvider).context.getPackageName());
        // If the app info can't be read, appVersionCode stays 0.
        if (appInfo != null) {
            params.appVersionCode = appInfo.versionCode;
        }

        RemoteConfigApi.fetchConfig(params, new RemoteConfigCallback());
    }
}
