/*
 * Base manager that reads typed values from a pluggable ConfigSource. init installs the source, a
 * ValueParser, a KeyResolver that checks keys against the source, and a ConfigLookup. Until init
 * runs and the source reports ready, every getter logs a warning and returns the caller's default.
 * Each getter first resolves the ConfigKey into a concrete key name and falls back to the default
 * when none resolves. Parsed JSON objects are cached by the key's string form, and the fetch
 * callbacks clear these caches after a refresh.
 */
package app.remote.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.base.TagLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigManager extends ConfigReader {

    public static final TagLogger LOG = TagLogger.getLogger(TagLogger.decrypt(""));
    /**
     * These references are written by init and read by getters that may run on other threads;
     * volatile makes each new reference visible to those threads.
     */
    public volatile ConfigSource source;
    public volatile ValueParser parser;
    public volatile KeyResolver resolver;
    public ConfigLookup lookup;
    /**
     * Plain HashMaps keyed by ConfigKey.toString(). FrcFetchCallback and LocalFetchCallback clear
     * them on refresh.
     */
    public Map<String, ConfigObject> jsonObjectCache = new HashMap<>();
    public Map<String, ConfigArray> jsonArrayCache = new HashMap<>();

    /**
     * Created once per manager and passed to each KeyResolver that init builds.
     */
    public final KeyResolver.KeyMatcher keyMatcher = new RemoteConfigKeyChecker(this);

    public static ConfigSource getConfigSource(RemoteConfigManager manager) {
        return manager.source;
    }

    /**
     * Delegates to the source's activate, which decides whether and how to fetch.
     */
    public void refreshFromServer() {
        if (isReady()) {
            this.source.activate();
        } else {
            LOG.error("Not ready. Skip refreshFromServer");
        }
    }

    /**
     * Can be called again to swap sources. Each call builds a new resolver and lookup but leaves
     * the JSON caches as they are.
     */
    public void init(@NonNull ConfigSource source, @NonNull ValueParser parser, String customUserId) {
        this.source = source;
        this.parser = parser;
        this.resolver = new KeyResolver(this.keyMatcher);
        this.lookup = new ConfigLookup(this.parser, customUserId);
    }

    public boolean isTestEnabled(Context context) {
        return RemoteConfigSwitches.isTestEnabled(context);
    }

    @Override
    public boolean getBooleanByKey(ConfigKey configKey, boolean defaultVal) {
        if (!isReady()) {
            LOG.warn("getBooleanWithYesOrNo. RemoteConfigController is not ready, return default. Key: " + configKey + ", defaultValue: " + defaultVal);
            return defaultVal;
        } else {
            String resolvedKey = KeyResolver.resolveKey(configKey, this.resolver.matcher);
            // A null or empty resolved key returns the default without reading the source.
            // Otherwise the raw string and the default go to the parser.
            return TextUtils.isEmpty(resolvedKey) ? defaultVal : this.parser.parseBoolean(source.getString(resolvedKey), defaultVal);
        }
    }

    public String getStringByKey(ConfigKey configKey, String defaultVal) {
        if (!isReady()) {
            LOG.warn("getString. RemoteConfigController is not ready, return default. Key: " + configKey + ", defaultValue:" + defaultVal);
            return defaultVal;
        }
        String resolvedKey = KeyResolver.resolveKey(configKey, this.resolver.matcher);
        // The string returned from the source may itself be null when the key has no value.
        return TextUtils.isEmpty(resolvedKey) ? defaultVal : source.getString(resolvedKey);
    }

    @Override
    public ConfigObject getJsonObjectByKey(ConfigKey configKey, ConfigObject defaultVal) {
        if (!isReady()) {
            LOG.warn("getRawJSONObject. RemoteConfigController is not ready, return default");
            return defaultVal;
        }
        // The raw string is read before the cache is checked, so a key whose value is now missing
        // returns the default even when an older parse is cached.
        String jsonStr = getStringByKey(configKey, null);
        if (jsonStr == null) {
            LOG.warn("getRawJSONObject. json object str is null");
            return defaultVal;
        }
        String key = configKey.toString();
        if (this.jsonObjectCache.containsKey(key)) {
            LOG.info("getRawJSONObject. get from cache");
            return jsonObjectCache.get(key);
        }
        JSONObject json;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            try {
                // A value that fails to parse is retried once after URL-decoding as UTF-8; for
                // example, "%7B%22a%22%3A1%7D" decodes to {"a":1}. If the retry also fails, the
                // first exception is logged and the default is returned. Failures are not cached,
                // so the next call parses again.
                json = new JSONObject(URLDecoder.decode(jsonStr, "UTF-8"));
            } catch (JSONException e1) {
                LOG.errorWithStack(e);
                return defaultVal;
            } catch (UnsupportedEncodingException e1) {
                LOG.errorWithStack(e);
                return defaultVal;
            }
        }
        ConfigObject configObject = new ConfigObject(json, this.lookup);
        this.jsonObjectCache.put(key, configObject);
        return configObject;
    }

    public boolean isReady() {
        // Requires init to have run, which sets parser and resolver, and also requires the source
        // itself to report ready.
        return this.source != null && this.source.isReady() && this.parser != null && this.resolver != null;
    }

    public boolean isForceRefreshEnabled(Context context) {
        return RemoteConfigSwitches.isForceRefreshEnabled(context);
    }

    /**
     * Wraps the object with the current lookup on every call, without using the cache.
     */
    public ConfigObject toConfigObject(JSONObject json) {
        return new ConfigObject(json, this.lookup);
    }
}
