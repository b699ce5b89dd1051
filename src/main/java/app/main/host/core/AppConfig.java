package app.main.host.core;

import app.remote.config.AppRemoteConfigController;

/**
 * What the remote config asks of the app when it reads its values: the version code and the user id
 * (the key postfix).
 */
public interface AppConfig extends AppRemoteConfigController.ConfigSourceProvider {
    int getVersionCode();

    String getUserId();
}
