/*
 * Takes the outcome of a config fetch. A no-change result only records the refresh time. A
 * received config has its tag, content and time persisted, replaces the live config, and then a
 * ConfigRefreshRunnable is posted to the main handler.
 */
package app.remote.config;

import app.base.AppUtils;

public final class RemoteConfigCallback implements RemoteConfigApi.RequestCallback {
    public void onNoChange() {
        RemoteConfig.LOG.info("onNoChange");
        long timeNow = System.currentTimeMillis();
        // Only the time is written, which restarts the 12-hour window checked by refreshIfStale.
        ConfigStore.prefs.setLong(RemoteConfig.appContext, "last_refresh_time", timeNow);
    }

    /**
     * last_refresh_time is left as it was, so the next refreshIfStale call tries again.
     */
    public void onFailure() {
        RemoteConfig.LOG.warn("onFailure");
    }

    public void onConfigReceived(RemoteConfigApi.ConfigResult configResult) {
        if (configResult == null) {
            return;
        }

        ConfigStore.prefs.setString(RemoteConfig.appContext, "last_config_id", configResult.versionTag);

        String configContent = configResult.config != null ? configResult.config.toString() : null;
        ConfigStore.prefs.setString(RemoteConfig.appContext, "config_content", configContent);
        long timeNow = System.currentTimeMillis();
        ConfigStore.prefs.setLong(RemoteConfig.appContext, "last_refresh_time", timeNow);

        // A result without a config stores null content. loadCachedConfig then finds no cache and
        // reads the default file only if configJson is null.
        if (configResult.config != null) {
            RemoteConfig.configJson = configResult.config;
        } else {
            RemoteConfig.loadCachedConfig();
        }

        // Posting to mainHandler makes refreshLocal run on that handler's thread rather than on
        // the thread delivering this result.
        if (RemoteConfig.initParams != null) {
            ConfigRefreshRunnable refreshRunnable = new ConfigRefreshRunnable(this);
            AppUtils.mainHandler.post(refreshRunnable);
        }
    }
}
