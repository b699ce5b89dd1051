package app.main.shared.config;

import android.content.Context;

import app.remote.config.AppRemoteConfigController;

/**
 * What the remote config asks of the app when it fetches from its own server: the app context, the
 * topic (the url path), the product code and the default config.
 */
public abstract class AppConfigInfo implements AppRemoteConfigController.ConfigSourceHolder {
    public Context context;

    public abstract String loadDefaultConfig();

    public abstract String getTopicName();

    public abstract String getProductCode();
}
