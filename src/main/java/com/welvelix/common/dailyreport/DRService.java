/*
 * Runs as queued background work that reads feature IDs from the daily-report remote config and
 * passes them as a set to ReportManager. Callers schedule it with enqueue, and onHandleWork does
 * the rest. When the app's own version info can be read, each ID is kept only if the app meets the
 * config's minimum version code. Otherwise every ID is reported.
 */
package com.welvelix.common.dailyreport;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.ThinkJobIntentService;

import app.base.AppUtils;
import app.base.TagLogger;
import app.remote.config.ConfigObject;
import app.io.file.SystemPropertyUtil;
import report.ReportManager;

import java.util.Arrays;
import java.util.HashSet;

public class DRService extends ThinkJobIntentService {
    public static final TagLogger gDebug = TagLogger.getLogger("DRService");

    /**
     * Schedules onHandleWork on the service's background queue. The fixed number is the job ID and
     * is passed through unchanged.
     */
    public static void enqueue(Context context) {
        ThinkJobIntentService.enqueueWork(context, DRService.class, 2018112209, new Intent(context, DRService.class));
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        ConfigObject dailyReport = AppUtils.getDailyReport();
        String[] ids = null;
        if (dailyReport != null) {
            ids = dailyReport.getStringArray("FeatureIds", (String[]) null);
        }
        // A missing config, a missing key or an empty array all skip to the log line below, and
        // nothing is reported.
        if (ids != null && ids.length > 0) {
            HashSet<String> featureIds;
            SystemPropertyUtil.AppInfo appInfo = SystemPropertyUtil.getAppInfo(getApplicationContext(), getPackageName());
            if (appInfo != null) {
                featureIds = new HashSet<>();
                for (String featureId : ids) {
                    long minVersionCode = 0L;
                    ConfigObject dailyReportConfig = AppUtils.getDailyReport();
                    if (dailyReportConfig != null) {
                        minVersionCode = dailyReportConfig.getLong("MinAppVersionCode", 0L);
                    }
                    // A minimum of zero or less turns the check off. With a minimum of 120,
                    // version 118 is skipped and version 120 passes.
                    if (minVersionCode <= 0L || appInfo.versionCode >= minVersionCode) {
                        featureIds.add(featureId);
                    } else {
                        gDebug.debug("Less than the min version code. FeatureId: " + featureId + ", MinVersionCode: " + minVersionCode);
                    }
                }
            } else {
                // Without version info the IDs cannot be filtered, so all are reported. The set
                // drops duplicate IDs.
                featureIds = new HashSet<>(Arrays.asList(ids));
            }
            ReportManager.getInstance().reportFeatures(this, featureIds);
            return;
        }
        gDebug.debug("No ids to report");
    }
}
