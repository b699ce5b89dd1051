/*
 * Reads values out of a JSON object by resolving a key against the object's actual keys,
 * preferring the key with this lookup's postfix appended. It converts results to wrapped objects,
 * arrays or strings, and every getter goes through getValueByKeys, which yields null when no
 * candidate key exists.
 */
package app.remote.config;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigLookup {
    public ValueParser parser;
    public String postfix;

    public ConfigLookup(ValueParser parser, String postfix) {
        this.parser = parser;
        this.postfix = postfix;
    }

    public Object getValue(JSONObject json, String key) {
        return this.getValueByKeys(json, new String[] {key});
    }

    public JSONArray getJsonArray(JSONObject json, String key) {
        Object result = this.getValue(json, key);
        JSONArray array = result instanceof JSONArray ? (JSONArray) result : null;
        return array;
    }

    /**
     * Checks the literal key only, so it can be false where getValue finds the key with the
     * postfix.
     */
    public boolean hasKey(JSONObject json, String key) {
        return json.has(key);
    }

    public Object getValueByKeys(JSONObject json, String[] keys) {
        // For keys {"a","b"} and postfix "p", the candidates tried are a_b_p, a_b, a_p, then a;
        // the first present one wins.
        String keyStr = KeyResolver.resolveKey(new ConfigKey(null, keys, this.postfix), new JsonKeyChecker(this, json));
        return (TextUtils.isEmpty(keyStr)) ? null : json.opt(keyStr);
    }

    public ConfigObject getConfigObject(JSONObject json, String key) {
        Object result = this.getValue(json, key);
        JSONObject obj = result instanceof JSONObject ? (JSONObject)result : null;
        if (obj == null) {
            return null;
        }
        return new ConfigObject(obj, this);
    }

    public String getString(JSONObject json, String key, final String defaultValue) {
        String strValue = null;
        Object value = getValue(json, key);
        if (value instanceof String) {
            strValue = (String) value;
        } else if (value != null) {
            // Non-string values are turned into text, so a number 5 gives "5".
            strValue = String.valueOf(value);
        }

        return strValue != null ? strValue : defaultValue;
    }
}
