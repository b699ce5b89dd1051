/*
 * Wraps a parsed JSON array with the lookup used to read it, so nested reads keep the same key
 * resolution; size and text come straight from the array.
 */
package app.remote.config;

import androidx.annotation.NonNull;

import org.json.JSONArray;

public class ConfigArray {
    public JSONArray array;
    public ConfigLookup lookup;

    public ConfigArray(JSONArray array, ConfigLookup lookup) {
        this.array = array;
        this.lookup = lookup;
    }

    public int size() {
        return this.array.length();
    }

    @NonNull
    @Override
    public String toString() {
        return this.array.toString();
    }
}
