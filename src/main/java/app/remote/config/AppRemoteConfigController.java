/*
 * Process-wide singleton RemoteConfigManager that also holds three collaborator references typed
 * as marker interfaces. The fetch callbacks read these references through the static accessors and
 * cast them to concrete app types. getInstance uses double-checked locking on the volatile
 * instance field, so concurrent first calls create only one controller. ContextLanguageProvider
 * supplies the current app language to remote config.
 */
package app.remote.config;

import android.content.Context;

import app.base.AppUtils;
import app.base.TagLogger;

public class AppRemoteConfigController extends RemoteConfigManager {

    public static final TagLogger LOG = TagLogger.getLogger("AppRemoteConfigController");

    public static volatile AppRemoteConfigController instance;
    /**
     * This class never assigns these fields. They must be set before loadFrc or loadLocal runs;
     * otherwise those methods dereference null, and a value of the wrong type makes their casts
     * throw.
     */
    public ConfigSourceProvider configSourceProvider;
    public ConfigFetchListener configFetchListener;
    public ConfigSourceHolder configSourceHolder;

    /**
     * These static accessors are how FrcFetchCallback and LocalFetchCallback reach the
     * collaborator fields.
     */
    public static ConfigSourceProvider getConfigSourceProvider(AppRemoteConfigController controller) {
        return controller.configSourceProvider;
    }

    public static ConfigFetchListener getConfigFetchListener(AppRemoteConfigController controller) {
        return controller.configFetchListener;
    }

    public static ConfigSourceHolder getAppConfig(AppRemoteConfigController controller) {
        return controller.configSourceHolder;
    }

    public static AppRemoteConfigController getInstance() {
        // volatile on instance lets threads that skip the synchronized block see a fully
        // constructed controller.
        if (instance == null) {
            synchronized (AppRemoteConfigController.class) {
                if (instance == null) {
                    instance = new AppRemoteConfigController();
                }
            }
        }
        return instance;
    }

    public class ContextLanguageProvider implements RemoteConfig.ConfigProvider {
        public Context context;
        public final AppRemoteConfigController controller = AppRemoteConfigController.this;

        public ContextLanguageProvider(Context context) {
            // Keeps the application context rather than the context passed in, so holding this
            // provider does not retain an Activity.
            this.context = context.getApplicationContext();
        }

        public String getLanguage() {
            // The language comes from AppUtils.getLocale, not from the stored context.
            return AppUtils.getLocale().getLanguage();
        }
    }

    public interface ConfigFetchListener {

    }

    public interface ConfigSourceHolder {

    }

    public interface ConfigSourceProvider {

    }
}
