/*
 * ConfigSource that forwards every call to the static FrcConfigHelper. FrcFetchCallback installs
 * it when it initialises the controller from Firebase Remote Config.
 */
package app.remote.config;

import android.text.TextUtils;

public class FrcConfigSource implements ConfigSource {

    @Override
    public boolean hasKey(String key) {
        return !TextUtils.equals(FrcConfigHelper.getString(key), "");
    }

    @Override
    public long getLong(String key) {
        return FrcConfigHelper.getLong(key);
    }

    @Override
    public long getDefaultLong() {
        return 0;
    }

    @Override
    public String getString(String key) {
        return FrcConfigHelper.getString(key);
    }

    @Override
    public String getVersion() {
        // Reports the helper's config version as a decimal string.
        return String.valueOf(FrcConfigHelper.getConfigVersion());
    }

    @Override
    public boolean isReady() {
        return FrcConfigHelper.isReady();
    }

    @Override
    public void activate() {
        // Fetches only when the helper is ready, so calling it before setup does nothing.
        if (FrcConfigHelper.isReady() && FrcConfigHelper.remoteConfig != null) {
            FrcConfigHelper.fetchAndActivate();
        }
    }
}
