/*
 * Posted to the main handler after a fetched config is applied; run casts the stored init params
 * to LocalFetchCallback and asks them to refresh.
 */
package app.remote.config;

public class ConfigRefreshRunnable implements Runnable {

    public ConfigRefreshRunnable(RemoteConfigCallback configCallback) {
    }

    @Override
    public void run() {
        ((LocalFetchCallback) RemoteConfig.initParams).refreshLocal();
    }
}
