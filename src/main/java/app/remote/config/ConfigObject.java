/*
 * Typed accessors over one JSON object. Each one fetches the raw value through the shared
 * ConfigLookup, so a postfixed key is found first, then coerces it and returns the caller's
 * default when the key is missing or the value can't be converted. Nested objects and arrays come
 * back wrapped with the same lookup. Time, boolean and string-array values also go through the
 * lookup's ValueParser, which may pick one option out of a multi-option value.
 */
package app.remote.config;

import android.util.Pair;

import androidx.annotation.NonNull;

import app.base.AppUtils;
import app.log.LogHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigObject {
    public JSONObject json;
    public ConfigLookup lookup;

    public ConfigObject(JSONObject json, ConfigLookup lookup) {
        this.json = json;
        this.lookup = lookup;
    }

    public int getInt(String key, int defaultValue) {
        Integer result = defaultValue;
        Object value = lookup.getValue(json, key);
        if (value instanceof Integer) {
            result = (int)value;
        } else if (value instanceof Number) {
            result = ((Number)value).intValue();
        } else if (value instanceof String) {
            try {
                result = (int)Double.parseDouble((String)value);
            } catch (NumberFormatException e) {
                result = null;
            }
        }
        return result != null ? result : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Long result = defaultValue;
        Object value = lookup.getValue(json, key);
        if (value instanceof Long) {
            result = (long)value;
        } else if (value instanceof Number) {
            result = ((Number)value).longValue();
        } else if (value instanceof String) {
            // Same rule as getInt, so "1.5" gives 1 here, whereas ConfigReader.getLong rejects
            // decimals and keeps its default.
            try {
                result = (long)Double.parseDouble((String)value);
            } catch (NumberFormatException e) {
                result = null;
            }
        }
        return result != null ? result : defaultValue;
    }

    public long getTimeMillis(String key, long defaultValue){
        long result = defaultValue;
        // Reads the value as text, so a numeric JSON value is stringified before parsing; a
        // missing key or the empty marker keeps the default.
        String v = this.lookup.getString(json, key, null);
        if (!this.lookup.parser.isEmptyMarker(v)) {
            String timeStr = this.lookup.parser.parseValue(v.trim());
            // -1 marks failure: any path that does not compute a value, including a null or
            // unrecognized time string, leaves it negative.
            long milliValue = -1;
            try {
                if (timeStr == null) {
                    ValueParser.LOG.error("TimeStr is null");
                } else if (timeStr.endsWith("")) {
                    String time = timeStr.substring(0, timeStr.length() - 1);
                    milliValue = Long.valueOf(time) * 1000;
                } else if (timeStr.endsWith("")) {
                    String time = timeStr.substring(0, timeStr.length() - 1);
                    milliValue = Long.valueOf(time) * 60 * 1000;
                } else if (timeStr.endsWith("")) {
                    String time = timeStr.substring(0, timeStr.length() - 1);
                    milliValue = Long.valueOf(time) * 60 * 60 * 1000;
                } else if (timeStr.endsWith("")) {
                    String time = timeStr.substring(0, timeStr.length() - 1);
                    milliValue = Long.valueOf(time) * 24 * 60 * 60 * 1000;
                } else {
                    LogHelper.logConcat("Unexpected timeStr:", timeStr, ValueParser.LOG);
                }
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                // Left at -1, so the default is returned below.
                ValueParser.LOG.errorWithStack(e);
            }

            // A negative count also lands here, while zero is accepted as a result.
            if (milliValue < 0) {
                ValueParser.LOG.error("Time string is in wrong format: " + timeStr + ", return default value");
            } else {
                result = milliValue;
            }
        }
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return this.json.toString();
    }

    public ConfigObject getJsonObject(final String key) {
        return lookup.getConfigObject(this.json, key);
    }

    public ConfigArray getJsonArray(final String key) {
        JSONArray result = lookup.getJsonArray(this.json, key);
        // Null when the key is missing or holds something other than an array.
        return result != null ? new ConfigArray(result, this.lookup) : null;
    }

    public boolean getBoolean(String key, final boolean defaultValue) {
        String v = this.lookup.getString(this.json, key, null);
        return this.lookup.parser.parseBoolean(v, defaultValue);
    }

    public List<Pair<String, Long>> getPairs(String key, List<Pair<String, Long>> defaultValue) {
        ConfigObject object = this.lookup.getConfigObject(this.json, key);
        // A missing or non-object value passes null, which makes collectLongs return the default.
        return this.lookup.parser.collectLongs(object, defaultValue);
    }

    public String[] getStringArray(String key, final String[] defaultValue) {
        String[] result = defaultValue;
        JSONArray array = this.lookup.getJsonArray(this.json, key);
        if (array != null) {
            // Elements pass through parseSingleValue, so entries whose range misses the fixed
            // random number are dropped.
            result = this.lookup.parser.parseStringArray(array, defaultValue);
        }
        return result;
    }

    /**
     * Get boolean value by key segments.
     * @param keys The key segments the key is resolved from.
     * @param defaultValue The default value for the boolean value.
     * @return The boolean value under the resolved key.
     */
    public boolean getBooleanByKeys(String[] keys, final boolean defaultValue) {
        Object v = this.lookup.getValueByKeys(this.json, keys);
        String s = AppUtils.asString(v);
        return this.lookup.parser.parseBoolean(s, defaultValue);
    }

    public String getString(String key, final String defaultValue) {
        return this.lookup.getString(this.json, key, defaultValue);
    }
}
