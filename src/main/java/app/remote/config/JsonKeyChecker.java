/*
 * Lets KeyResolver test candidate keys against one JSON object's top-level names; nested objects
 * are never searched.
 */
package app.remote.config;

import org.json.JSONObject;

/**
 * To check keys in a json object.
 */
public class JsonKeyChecker implements KeyResolver.KeyMatcher {
    public final JSONObject json;

    public JsonKeyChecker(ConfigLookup lookup, JSONObject json) {
        this.json = json;
    }

    @Override
    public boolean hasKey(String key) {
        return json.has(key);
    }
}
