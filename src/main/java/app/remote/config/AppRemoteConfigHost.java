package app.remote.config;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.base.TagLogger;
import app.main.host.core.AppConfig;
import app.main.host.core.AppLifecycle;
import app.main.shared.config.AppConfigInfo;
import app.main.shared.config.AppUserInfo;
import app.util2.AppInfo;
import app.util2.AppPrefs;

/**
 * The app's side of the remote config: what AppRemoteConfigController asks of its host, and the start
 * that joins the config to the app (the own config server through RemoteConfig, and the Firebase handle).
 */
public class AppRemoteConfigHost extends AppConfigInfo implements AppConfig, AppLifecycle, AppUserInfo {
    public static final TagLogger LOG = TagLogger.getLogger("AppRemoteConfigHost");

    public AppRemoteConfigHost(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        AppRemoteConfigController controller = AppRemoteConfigController.getInstance();
        AppRemoteConfigHost host = new AppRemoteConfigHost(context);
        controller.configSourceProvider = host;
        controller.configFetchListener = host;
        controller.configSourceHolder = host;
        FrcConfigHelper.remoteConfig = FirebaseRemoteConfig.getInstance();
        // The developer screen's switches, read at each start.
        RemoteConfig.enabled = controller.isForceRefreshEnabled(host.context);
        RemoteConfig.initialized = controller.isTestEnabled(host.context);
        RemoteConfig.init(host.context, controller.new ContextLanguageProvider(host.context), new LocalFetchCallback(controller));
    }

    @Override
    public int getVersionCode() {
        return AppInfo.getVersionCode();
    }

    @Override
    public String getUserId() {
        return AppInfo.getUserId(context);
    }

    @Override
    public void dispatchStart() {
        LOG.info("Remote config loaded, version: " + AppRemoteConfigController.getInstance().source.getVersion());
    }

    @Override
    public void dispatchStop() {
        LOG.info("Remote config refreshed, version: " + AppRemoteConfigController.getInstance().source.getVersion());
    }

    @Override
    public String loadDefaultConfig() {
        // No default config is bundled with the app.
        return null;
    }

    @Override
    public String getTopicName() {
        return "Paintist";
    }

    @Override
    public String getProductCode() {
        return "Paintist";
    }

    @Override
    public String getRegion() {
        return AppInfo.getUserId(context);
    }

    @Override
    public int getUserRandomNumber() {
        return AppPrefs.getUserRandomNumber(context);
    }
}
