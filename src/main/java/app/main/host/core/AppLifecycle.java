package app.main.host.core;

import app.remote.config.AppRemoteConfigController;

/**
 * Told by the remote config when its values are first loaded (start) and when a refresh replaced them (stop).
 */
public interface AppLifecycle extends AppRemoteConfigController.ConfigFetchListener {
    void dispatchStart();

    void dispatchStop();
}
