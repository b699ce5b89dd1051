/*
 * Reads two local developer switches for remote config from a preference store named
 * app_remote_config; both default to false when unset.
 */
package app.remote.config;

import android.content.Context;

import app.base.LocalPreferenceStore;

public class RemoteConfigSwitches {

    public static final LocalPreferenceStore PREFERENCE_STORE = new LocalPreferenceStore("app_remote_config");

    public static boolean isTestEnabled(Context context) {
        return PREFERENCE_STORE.getBoolean(context, "test_enabled", false);
    }

    public static boolean isForceRefreshEnabled(Context context) {
        return PREFERENCE_STORE.getBoolean(context, "force_refresh_enabled", false);
    }
}
