/*
 * Sends one analytics event per requested feature, built from the key-value items that feature's
 * registered handler collects. Callers get the lazily created singleton, fill featureHandlers, set
 * dataSender and then call reportFeatures. Any missing input is only logged, and nothing is sent
 * for it.
 */
package report;

import android.content.Context;

import app.base.TagLogger;
import d.p.analytics.AnalyticsManager;
import app.report.PreferenceReportHandler;
import app.log.LogHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportManager {
	public static final TagLogger logger = TagLogger
			.getLogger(TagLogger
					.decrypt(""));
	/**
	 * Volatile so that the double-checked locking in getInstance hands other threads a fully built
	 * instance.
	 */
	public static volatile ReportManager instance;

	/**
	 * Keyed by feature id. Each value must be a PreferenceReportHandler, because reportFeatures
	 * casts every value it finds to that type.
	 */
	public Map<String, ReportData> featureHandlers = new HashMap();
	/**
	 * Must be set before reportFeatures, or the whole call logs an error and sends nothing.
	 */
	public ReportSender dataSender;

	public static ReportManager getInstance() {
		if (instance == null) {
			synchronized(ReportManager.class) {
				if(instance == null) {
					instance = new ReportManager();
				}
			}
		}

		return instance;
	}

	public void reportFeatures(Context context, Set<String> featureIdsToReport) {
		if(featureIdsToReport != null && featureIdsToReport.size() > 0) {
			if(this.dataSender == null) {
				logger.error("dataSender is null");
			} else if(this.featureHandlers != null && this.featureHandlers.size() > 0) {
				Iterator featureIterator = featureIdsToReport.iterator();

				while(featureIterator.hasNext()) {
					String featureId = (String)featureIterator.next();
					// Ids without a handler are skipped with a debug log, so one missing handler
					// does not stop the remaining features.
					if(this.featureHandlers.get(featureId) == null) {
						logger.debug("No mapped feature handler, featureId: " + featureId);
					} else {
						PreferenceReportHandler handler = (PreferenceReportHandler)this.featureHandlers.get(featureId);
						Context applicationContext = context.getApplicationContext();
						List<ReportData.ReportItem> sumItems = handler.collectPreferences(applicationContext);
						if(sumItems != null && sumItems.size() > 0) {
							// If two items share a key, the later one overwrites the earlier one
							// in the event data.
							Map<String, String> data = new HashMap();
							Iterator itemIterator = sumItems.iterator();

							while(itemIterator.hasNext()) {
								ReportData.ReportItem item = (ReportData.ReportItem)itemIterator.next();
								data.put(item.key, item.value);
							}

							// For example, feature id battery is sent as the event
							// DailyReport_battery.
							AnalyticsManager.getInstance().sendEvent("DailyReport_" + featureId, data);
						} else {
							LogHelper.log("No data for featureId: ", featureId, logger);
						}
					}
				}

			} else {
				logger.error("mFeatureHandlers is null or empty");
			}
		} else {
			logger.error("featureIdsToReport is null or empty");
		}
	}
}
