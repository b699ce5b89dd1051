/*
 * Decides whether a daily report should be queued, and wires report handlers into the shared
 * ReportManager. Creating the singleton sets the manager's sender and adds the preference handler.
 * registerHandlers adds the caller's handlers and records the install time. reportIfDue then
 * checks three gates from the remote daily-report config before passing the context to DRService:
 * a delay after install, a minimum interval since the last run, and a minimum app version.
 */
package app.report;

import android.content.Context;

import app.base.AppUtils;
import app.base.LocalPreferenceStore;
import app.base.TagLogger;
import app.remote.config.ConfigObject;
import app.io.file.SystemPropertyUtil;

import com.welvelix.common.dailyreport.DRService;

import report.ReportData;
import report.ReportManager;
import report.ReportSender;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DRController {

    /**
     * Set once by getInstance; it is volatile so the double-checked lock publishes a fully built
     * controller.
     */
    public static volatile DRController instance;

    public static final TagLogger logger = TagLogger.getLogger("DRController");

    /**
     * Install time in milliseconds. It stays 0 until registerHandlers runs, and at 0 the install
     * delay never blocks a report.
     */
    public long installTime;

    public LocalPreferenceStore configStore;

    public static final ReportSender reportListener = new DefaultReportListener();

    public DRController() {
        ReportManager.getInstance().dataSender = reportListener;

        //Register custom ReportHandler
        ReportManager.getInstance().featureHandlers.put("PreferenceReport", new PreferenceReportHandler());

        // Holds last_report_time, which marks the start of the current report interval.
        configStore = new LocalPreferenceStore("dr_config");
    }

    public static DRController getInstance() {
        if (instance == null) {
            synchronized (DRController.class) {
                if (instance == null) {
                    instance = new DRController();
                }
            }
        }
        return instance;
    }

    /**
     * Register feature handlers
     *
     * @param featureHandlers a map of the feature handlers
     * @param installTime     the app install time
     */
    public void registerHandlers(Map<String, ReportData> featureHandlers, long installTime) {

        if (featureHandlers != null) {
            for (String featureId : featureHandlers.keySet()) {

                ReportManager.getInstance().featureHandlers.put(featureId, featureHandlers.get(featureId));
            }
        }

        this.installTime = installTime;
    }

    public void reportIfDue(Context context) {

        // Every gate compares against this one timestamp, and it is also the value saved as the
        // new last report time.
        long now = System.currentTimeMillis();

        ConfigObject drConf = AppUtils.getDailyReport();
        long skipTimeSinceInstall = (drConf == null) ? TimeUnit.DAYS.toMillis(1) : drConf.getTimeMillis("DelayTimeSinceFreshInstall", TimeUnit.DAYS.toMillis(1));
        // The now > installTime test means an install time in the future skips this gate. Example
        // with the one-day default: installed at 10:00 and checked at 20:00 the same day gives 10
        // hours, which is under the delay, so nothing is queued.
        if (now > installTime && now - installTime < skipTimeSinceInstall) {
            logger.debug("Within skipTimeSinceInstall, no need to do DR");
            return;
        }

        ConfigObject drConf1 = AppUtils.getDailyReport();
        long drInterval = (drConf1 == null) ? TimeUnit.DAYS.toMillis(1) : drConf1.getTimeMillis("Interval", TimeUnit.DAYS.toMillis(1));

        long lastReportTime = configStore.getLong(context, "last_report_time", 0L);
        // A stored time of 0 (never reported) makes the difference larger than the interval, so
        // the first check passes unless the interval exceeds the current epoch time.
        if (now > lastReportTime && now - lastReportTime < drInterval) {
            logger.debug("Within drInterval, no need to do DR");
            return;
        }

        //Save latest report time.
        configStore.putLong(context, "last_report_time", now);

        // The interval has already restarted at this point, so a run stopped by the version gate
        // still waits a full interval before the next attempt.
        SystemPropertyUtil.AppInfo appInfo = SystemPropertyUtil.getAppInfo(context, context.getPackageName());
        if (appInfo != null) {
            ConfigObject drConf2 = AppUtils.getDailyReport();
            long minAppVersionCode = (drConf2 == null) ? 0L : drConf2.getLong("MinAppVersionCode", 0L);
            // A MinAppVersionCode of 0, or no config at all, turns this gate off; if app info
            // cannot be read, the gate is skipped.
            if (minAppVersionCode > 0 && appInfo.versionCode < minAppVersionCode) {
                logger.debug("Less than the min version code. MinVersionCode: " + minAppVersionCode);
                return;
            }
        }

        DRService.enqueue(context);
    }
}
