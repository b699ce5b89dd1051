/*
 * Turns a remote list of preference descriptions into report items by reading each named
 * SharedPreferences file. Each config entry gives a file name, a key and a type.
 * collectPreferences looks up that value, converts it to a string and pairs it with a key built
 * from the file name and key. Entries that cannot be read still take a slot in the result as null,
 * so the list length always matches the config array.
 */
package app.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.base.TagLogger;
import app.remote.config.ConfigArray;
import app.remote.config.ConfigObject;
import app.base.AppUtils;

import app.log.LogHelper;

import report.ReportData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PreferenceReportHandler implements ReportData {

    public static final TagLogger logger = TagLogger.getLogger("PreferenceFeatureReportHandler");

    /**
     * Returns null, not an empty list, when the daily-report config or its
     * PreferenceReportParameter array is missing; an empty array gives an empty list.
     */
    public List<ReportItem> collectPreferences(Context context) {

        List<ReportItem> reportItems = new ArrayList<>();

        ConfigObject drConf = AppUtils.getDailyReport();
        ConfigArray preferenceParameter = (drConf == null) ? null : drConf.getJsonArray("PreferenceReportParameter");
        if (preferenceParameter == null) {
            logger.error("Parameter for PreferenceParameter is empty.");
            return null;
        }
        int size = preferenceParameter.size();
        for (int i = 0; i < size; i++) {
            /*
             * Each item holds "file_name", "key" and "type".
             * Invalid items are added as null.
             */
            JSONObject object = preferenceParameter.array.optJSONObject(i);
            // Entries that are not JSON objects, such as strings or numbers, give null here.
            // Example: [{"file_name":"a","key":"k","type":"int"}, 5] yields one item followed by
            // null.
            ConfigObject jsonObject = (object == null) ? null : new ConfigObject(object, preferenceParameter.lookup);
            if (jsonObject == null) {
                logger.info("Item is not a JSON object");
                reportItems.add(null);
                continue;
            }
            String fileName = jsonObject.lookup.getString(jsonObject.json, "file_name", null);
            if (TextUtils.isEmpty(fileName)) {
                logger.info("FileName is empty");
                reportItems.add(null);
                continue;
            }

            String key = jsonObject.lookup.getString(jsonObject.json, "key", null);
            if (TextUtils.isEmpty(key)) {
                logger.info("Key is empty");
                reportItems.add(null);
                continue;
            }

            String type = jsonObject.lookup.getString(jsonObject.json, "type", null);
            if (TextUtils.isEmpty(type)) {
                logger.info("Type is empty");
                reportItems.add(null);
                continue;
            }
            SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            if (preferences == null) {
                LogHelper.logJoined("getSharedPreferences is null. FileName: ", fileName, logger);
                reportItems.add(null);
                continue;
            }
            String value;
            // A key absent from the file is reported as the literal DEFAULT instead of the type's
            // fallback value, so a missing value and a stored zero or false stay distinct.
            if (!preferences.contains(key)) {
                value = "DEFAULT";
            } else {
                try {
                    // The type is matched case-sensitively against string, int, boolean and long.
                    switch (type) {
                        case "string":
                            value = preferences.getString(key, null);
                            break;
                        case "int":
                            value = String.valueOf(preferences.getInt(key, 0));
                            break;
                        case "boolean":
                            value = String.valueOf(preferences.getBoolean(key, false));
                            break;
                        case "long":
                            value = String.valueOf(preferences.getLong(key, 0));
                            break;
                        default:
                            logger.error("Unknown type: " + type);
                            reportItems.add(null);
                            // This continue moves on to the next config entry, so no ReportItem is
                            // added after the null.
                            continue;
                    }
                } catch (ClassCastException e) {
                    logger.errorWithStack(e);
                    value = "Exception: " + e.getMessage();
                }
            }

            String joinedKey = LogHelper.joinKey(fileName, "__", key);
            logger.info("Preference FeatureDataItem Key:" + joinedKey + "  value:" + value);
            reportItems.add(new ReportItem(joinedKey, value));
        }
        return reportItems;
    }
}
