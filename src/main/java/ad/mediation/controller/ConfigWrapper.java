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
        if (secondaryConfig != null && !primaryConfig.store.contains(primaryConfig.scope, key)) {
            return secondaryConfig.store.getString(secondaryConfig.scope, key, defaultValue);
        } else {
            return primaryConfig.store.getString(primaryConfig.scope, key, defaultValue);
        }
    }

    public String[] getStringArray(String key, String[] defaultValue) {

        if (secondaryConfig != null && !primaryConfig.store.contains(primaryConfig.scope, key)) {
            return secondaryConfig.getStringArray(key, defaultValue);
        } else {
            return primaryConfig.getStringArray(key, defaultValue);
        }
    }

    public long getLong(String key, long defaultValue) {

        if (secondaryConfig != null && !primaryConfig.store.contains(primaryConfig.scope, key)) {
            return secondaryConfig.getTimeMillis(key, defaultValue);
        } else {
            return primaryConfig.getTimeMillis(key, defaultValue);
        }
    }
}
