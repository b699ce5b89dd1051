/*
 * Reads a key from a primary config and falls back to a secondary one only when the primary lacks
 * the key, so a key present in the primary always wins. primaryConfig must be non-null, since its
 * lookup runs even when secondaryConfig is null.
 */
package ad.mediation.controller;

import app.remote.config.ConfigObject;

public class ConfigWrapper {

    public ConfigObject primaryConfig;

    public ConfigObject secondaryConfig;


    public ConfigWrapper(ConfigObject primaryConfig, ConfigObject secondaryConfig) {
        this.primaryConfig = primaryConfig;
        this.secondaryConfig = secondaryConfig;
    }


    public String getString(String key, String defaultValue) {
        if (secondaryConfig != null && !primaryConfig.lookup.hasKey(primaryConfig.json, key)) {
            return secondaryConfig.getString(key, defaultValue);
        } else {
            return primaryConfig.getString(key, defaultValue);
        }
    }

    public String[] getStringArray(String key, String[] defaultValue) {

        if (secondaryConfig != null && !primaryConfig.lookup.hasKey(primaryConfig.json, key)) {
            return secondaryConfig.getStringArray(key, defaultValue);
        } else {
            return primaryConfig.getStringArray(key, defaultValue);
        }
    }

    /**
     * Both sides read through getTimeMillis rather than a plain long getter.
     */
    public long getLong(String key, long defaultValue) {

        if (secondaryConfig != null && !primaryConfig.lookup.hasKey(primaryConfig.json, key)) {
            return secondaryConfig.getTimeMillis(key, defaultValue);
        } else {
            return primaryConfig.getTimeMillis(key, defaultValue);
        }
    }
}
