/*
 * ConfigSource backed by the static RemoteConfig store; LocalFetchCallback installs it when it
 * initialises the controller from local config. Every read delegates to RemoteConfig with a
 * default: 0 for longs and DEFAULT_VALUE, which is null, for strings. activate does nothing until
 * RemoteConfig has config. After that, it forces a refresh when RemoteConfig.enabled is set and
 * otherwise refreshes only when the data is stale.
 */
package app.remote.config;

import app.base.TagLogger;

public class FallbackConfigSource implements ConfigSource {

    /**
     * This is always null, because the static block assigns it once. LocalFetchCallback also
     * passes it to ValueParser.
     */
    public static final String DEFAULT_VALUE;

    static {
        TagLogger.getLogger(TagLogger.decrypt(""));
        DEFAULT_VALUE = null;
    }

    public FallbackConfigSource() {
    }

    @Override
    public boolean hasKey(String key) {
        // A key counts as present only when its string value is non-null.
        return RemoteConfig.getString(key, null) != null;
    }

    @Override
    public long getLong(String key) {
        return RemoteConfig.getLong(key, 0);
    }

    @Override
    public long getDefaultLong() {
        return 0;
    }

    @Override
    public String getString(String key) {
        return RemoteConfig.getString(key, DEFAULT_VALUE);
    }

    @Override
    public String getVersion() {
        long version;
        // The method never returns null: with no config loaded it logs and yields "0", and a
        // loaded version of 42 yields "42".
        if (!RemoteConfig.hasConfig()) {
            RemoteConfig.LOG.error("Not inited. Return null as config id");
            version = 0;
        } else {
            version = RemoteConfig.getLong("", 0);
        }
        return String.valueOf(version);
    }

    @Override
    public boolean isReady() {
        return RemoteConfig.hasConfig();
    }

    @Override
    public void activate() {
        if (!RemoteConfig.hasConfig()) {
            RemoteConfig.LOG.error("Not inited. Do nothing when refresh");
        } else if (RemoteConfig.enabled) {
            RemoteConfig.forceRefresh();
        } else {
            // 900000 ms is 15 minutes, the staleness threshold for a non-forced refresh.
            RemoteConfig.refreshIfStale((long) 900000);
        }
    }
}
