/*
 * Refresh listener for FrcConfigHelper that connects the controller to Firebase Remote Config.
 * loadFrc initialises the singleton controller with an FrcConfigSource, a ValueParser built from
 * the app version code, and the user id, then calls dispatchStart on the lifecycle listener.
 * refreshFrc is called from onFrcRefreshed after a version change. It clears both parsed-JSON
 * caches so that later reads reparse the new values, then calls dispatchStop.
 */
package app.remote.config;

import app.main.host.core.AppConfig;
import app.main.host.core.AppLifecycle;

public class FrcFetchCallback implements FrcConfigHelper.FrcRefreshListener {
    public final AppRemoteConfigController controller;

    public FrcFetchCallback(AppRemoteConfigController controller) {
        this.controller = controller;
    }

    public void loadFrc() {
        AppRemoteConfigController.LOG.info("");
        // Requires configSourceProvider to be an AppConfig and configFetchListener to be an
        // AppLifecycle; the casts throw otherwise, and a null field throws NullPointerException.
        AppRemoteConfigController.getInstance().init(new FrcConfigSource(),
                new ValueParser(((AppConfig) AppRemoteConfigController.getConfigSourceProvider(this.controller)).getVersionCode(), ""),
                ((AppConfig) AppRemoteConfigController.getConfigSourceProvider(this.controller)).getUserId());
        ((AppLifecycle) AppRemoteConfigController.getConfigFetchListener(this.controller)).dispatchStart();
    }

    public void refreshFrc() {
        AppRemoteConfigController.LOG.info("");
        // When the controller is not ready, nothing is cleared and dispatchStop is not called.
        if (AppRemoteConfigController.getInstance().isReady()) {
            RemoteConfigManager manager = AppRemoteConfigController.getInstance();
            manager.jsonObjectCache.clear();
            manager.jsonArrayCache.clear();
            ((AppLifecycle) AppRemoteConfigController.getConfigFetchListener(this.controller)).dispatchStop();
        }
    }
}
