/*
 * Base for readers of a remote key-value source. Its string, long and array getters build a key
 * from the name and namespace and return the default until the manager reports ready. After that
 * they resolve the key with the manager's matcher and parse the raw string with its ValueParser.
 * Those getters cast this to RemoteConfigManager, so any other subclass gets a ClassCastException
 * from them. Boolean and JSON object reads go to the abstract key-based methods, and JSON arrays
 * are parsed once per key text and kept in the manager's cache.
 */
package app.remote.config;

import android.text.TextUtils;

import app.base.TagLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class ConfigReader {
    /**
     * Passed into every key built here and read on each call, so changing it redirects later
     * lookups.
     */
    public String namespace;

    static {
        TagLogger.getLogger(TagLogger.decrypt(""));
    }

    public boolean getBoolean(String key, final boolean defaultValue) {
        ConfigKey configKey = new SingleValueConfigItem(key, this.namespace);
        return getBooleanByKey(configKey, defaultValue);
    }

    public String getString(String key, final String defaultValue) {
        ConfigKey sc = new SingleValueConfigItem(key, this.namespace);
        String result = defaultValue;
        RemoteConfigManager rcm = (RemoteConfigManager) this;
        if (!rcm.isReady()) {
            RemoteConfigManager.LOG.warn("getString. RemoteConfigController is not ready, return default. Key: " + sc.toString() + ", defaultValue:" + defaultValue);
        } else {
            String keyStr = KeyResolver.resolveKey(sc, rcm.resolver.matcher);
            // An unresolved key keeps the default without touching the source.
            if (!TextUtils.isEmpty(keyStr)) {
                String v = rcm.source.getString(keyStr);
                if (!rcm.parser.isEmptyMarker(v)) {
                    // parseValue can still return null, for example when no range option matches,
                    // so the result may be null even with a non-null default.
                    result = rcm.parser.parseValue(v.trim());
                }
            }
        }
        return result;
    }

    public long getLong(String key, final long defaultValue){
        ConfigKey configKey = new SingleValueConfigItem(key, this.namespace);
        long result = defaultValue;
        RemoteConfigManager rcm = (RemoteConfigManager)this;
        if (!rcm.isReady()) {
            RemoteConfigManager.LOG.warn("getLong. RemoteConfigController is not ready, return default. Key: " + configKey.toString() + ", defaultValue:" + defaultValue);
        } else {
            String keyStr = KeyResolver.resolveKey(configKey, rcm.resolver.matcher);
            if(TextUtils.isEmpty(keyStr)) {
                RemoteConfigManager.LOG.info("KeyStr is empty for get long. key: " + configKey.toString());
                // With no resolved key, falls back to the literal key field and the source's own
                // long reader; a value equal to the source's default long counts as absent.
                keyStr = configKey.getKey();
                if (!TextUtils.isEmpty(keyStr)) {
                    long v = rcm.source.getLong(keyStr);
                    if (v != rcm.source.getDefaultLong()) {
                        result = v;
                    }
                }
            } else {
                String v = rcm.source.getString(keyStr);
                if (!rcm.parser.isEmptyMarker(v)) {
                    String valueStr = rcm.parser.parseValue(v.trim());
                    try {
                        // Only whole integers parse; "1.5" or a null option choice throws
                        // NumberFormatException and leaves the default.
                        result = Long.parseLong(valueStr);
                    } catch (final NumberFormatException ex) {
                        ValueParser.LOG.errorWithStack(ex);
                    }
                }
            }
        }
        return result;
    }

    public abstract boolean getBooleanByKey(final ConfigKey key, final boolean defaultValue);

    public abstract ConfigObject getJsonObjectByKey(final ConfigKey key, final ConfigObject defaultValue);

    public ConfigObject getJsonObject(String name, final ConfigObject defaultValue) {
        ConfigKey configKey = new SingleValueConfigItem(name, this.namespace);
        return getJsonObjectByKey(configKey, defaultValue);
    }

    public ConfigArray getJsonArray(String name, final ConfigArray defaultValue) {
        ConfigKey configKey = new SingleValueConfigItem(name, this.namespace);
        RemoteConfigManager rcm = (RemoteConfigManager) this;
        ConfigArray result = defaultValue;
        if (!rcm.isReady()) {
            RemoteConfigManager.LOG.warn("getJsonArray. RemoteConfigController is not ready, return default");
        } else {
            String valueStr = rcm.getStringByKey(configKey, null);
            // The string is fetched before the cache is checked, so a missing value returns the
            // default even when an array is cached for this key.
            if (valueStr == null) {
                RemoteConfigManager.LOG.warn("getJsonArray. json array str is null");
            } else {
                String keyStr = configKey.toString();
                // Hits are matched on the key text alone, so once an array is cached a later
                // change of the underlying string is not seen.
                if (rcm.jsonArrayCache.containsKey(keyStr)) {
                    RemoteConfigManager.LOG.info("getJsonArray. get from cache");
                    result = rcm.jsonArrayCache.get(keyStr);
                } else {
                    try {
                        JSONArray jsonArray = new JSONArray(valueStr);
                        ConfigArray configArray = new ConfigArray(jsonArray, rcm.lookup);
                        rcm.jsonArrayCache.put(keyStr, configArray);
                        result = configArray;
                    } catch (JSONException e) {
                        try {
                            // Retries with the string URL-decoded as UTF-8, so percent-encoded
                            // arrays are accepted; failures are not cached and are retried on the
                            // next call.
                            JSONArray jsonArray = new JSONArray(URLDecoder.decode(valueStr, "UTF-8"));
                            ConfigArray configArray = new ConfigArray(jsonArray, rcm.lookup);
                            rcm.jsonArrayCache.put(keyStr, configArray);
                            result = configArray;
                        } catch (JSONException | UnsupportedEncodingException ex) {
                            RemoteConfigManager.LOG.errorWithStack(e);
                        }
                    }
                }
            }
        }
        return result;
    }

    public ConfigObject getJsonObjectByKeys(String prefix, String[] names, final ConfigObject defaultValue) {
        ConfigKey configKey = new SingleValueConfigItem(prefix, names, this.namespace);
        return getJsonObjectByKey(configKey, defaultValue);
    }
}
