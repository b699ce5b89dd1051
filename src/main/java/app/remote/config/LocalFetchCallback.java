/*
 * Counterpart of FrcFetchCallback for local config. loadLocal initialises the singleton controller
 * with a FallbackConfigSource, a ValueParser built from the app version code and the null
 * FallbackConfigSource.DEFAULT_VALUE, and the user id, then calls dispatchStart. refreshLocal
 * clears both JSON caches and calls dispatchStop, but only when the controller is ready.
 */
package app.remote.config;

import app.main.host.core.AppConfig;
import app.main.host.core.AppLifecycle;

public class LocalFetchCallback implements RemoteConfig.InitParams {
    public final AppRemoteConfigController controller;

    public LocalFetchCallback(AppRemoteConfigController controller) {
        this.controller = controller;
    }

    public void loadLocal() {
        AppRemoteConfigController.LOG.info("");
        // The controller's configSourceProvider must be an AppConfig and its configFetchListener
        // an AppLifecycle, both non-null, or these calls throw.
        AppRemoteConfigController.getInstance().init(new FallbackConfigSource(),
                new ValueParser(((AppConfig) AppRemoteConfigController.getConfigSourceProvider(this.controller)).getVersionCode(), FallbackConfigSource.DEFAULT_VALUE),
                ((AppConfig) AppRemoteConfigController.getConfigSourceProvider(this.controller)).getUserId());
        ((AppLifecycle) AppRemoteConfigController.getConfigFetchListener(this.controller)).dispatchStart();
    }

    public void refreshLocal() {
        AppRemoteConfigController.LOG.info("");
        // If the controller is not ready, the caches keep their entries and no stop is dispatched.
        if (AppRemoteConfigController.getInstance().isReady()) {
            RemoteConfigManager manager = AppRemoteConfigController.getInstance();
            manager.jsonObjectCache.clear();
            manager.jsonArrayCache.clear();
            ((AppLifecycle) AppRemoteConfigController.getConfigFetchListener(this.controller)).dispatchStop();
        }
    }
}
