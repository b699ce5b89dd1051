/*
 * Sets up the app's shared services once per process in onCreate, in a fixed order. It starts with
 * the log files, analytics and downloads, then records the install time and registers reporting,
 * sound and vibration. It then requests permissions and starts the remote config. Finally the
 * update, log, license, ad and promotion singletons are each handed their app-side objects through
 * their fields.
 */
package cn.paintist.art.color.paint.by.number.coloring.paint.book;

import ad.mediation.controller.AdManager;
import ads.reward.RewardAdProviderFactory;
import ads.reward.UnavailableRewardPresenter;
import app.ad.preload.AdResourceManager;
import app.ads.config.AdShowManager;
import app.base.BaseApplication;
import app.base.LoggerInit;
import app.base.TagLogger;
import app.billing.AppLicenseParams;
import app.billing.LicenseManager;
import app.download.DownloadManager2;
import app.util2.AppPrefs;
import app.host.init.params.impl.AppCallback;
import app.host.main.setup.init.AppDependencies;
import app.host.main.setup.init.UpdateImageCallback;
import app.init.AppInfoProvider;
import app.init.ImagePreloader;
import app.logs.LogManager;
import app.promotion.AppPromotionController;
import app.report.DRController;
import app.remote.config.AppRemoteConfigHost;
import app.resource.util.SoundManager;
import app.resource.util.VibratorManager;
import app.util2.PermissionHelper;
import com.welvelix.common.appupdate.UpdateController;
import d.p.analytics.AnalyticsManager;
import d.p.analytics.tracker.FirebaseTracker;

import java.io.File;

/**
 * The app's Application, named in the manifest: the start-up that the app's parts expect.
 */
public class MainApplication extends BaseApplication {

    static {
        // Loggers bind their config when they are created, so logging is set up before any class
        // with a static logger loads.
        new LoggerInit();
    }

    @Override
    public void onCreate() {
        // BaseApplication's own setup runs first, before any of the app's services.
        super.onCreate();
        // The logs that a feedback ticket carries.
        TagLogger.configure(new File(getFilesDir(), "logs").getPath(), new File(getFilesDir(), "event_logs").getPath(), true, true);
        AnalyticsManager.getInstance().application = this;
        AnalyticsManager.getInstance().addTracker(new FirebaseTracker(this));
        DownloadManager2.init(this);
        // The first start is the install time (Mine's days-since-install, the daily dialogs, ad policy).
        if (AppPrefs.getInstallTime(this) == 0) {
            // Written only when no time is stored (0), so later starts keep the first value.
            AppPrefs.setInstallTime(this, System.currentTimeMillis());
        }
        // Given the stored install time, read after the first-start write above.
        DRController.getInstance().registerHandlers(null, AppPrefs.getInstallTime(this));
        SoundManager.init(this);
        VibratorManager.init(this);
        PermissionHelper.requestPermissions(this);
        AppRemoteConfigHost.init(this);
        UpdateController.getInstance().dependencies = new AppDependencies(this);
        UpdateController.getInstance().callback = new UpdateImageCallback();
        LogManager.getInstance(this).setInitParamsCallback(new AppCallback(this));
        LicenseManager.getInstance(this).setInitParamsCallback(new AppLicenseParams(this));
        // The ad singletons get their app-side parts here: the data provider for showing ads, the
        // image preloader for ad resources, and the reward ad provider factory.
        AdShowManager.getInstance().dataProvider = new UnavailableRewardPresenter(this);
        AdResourceManager.getInstance().preloader = new ImagePreloader(this);
        AdManager.getInstance().adPresenterFactory = new RewardAdProviderFactory();
        // inited is set only after the factory has been assigned, so code on this thread that
        // checks the flag finds the factory in place.
        AdManager.getInstance().inited = true;
        // The promotion host is given the Application as its context, and AppInfoProvider keeps
        // that context's application context.
        AppPromotionController.getInstance(this).promotionHost = new AppInfoProvider(this);
    }
}
