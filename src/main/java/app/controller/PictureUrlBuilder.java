/*
 * Builds the picture-API URLs used to fetch groups, monthly recommendations, daily pictures and
 * tag listings. Each URL is the API base plus /v2/pictures, an endpoint path and a shared query
 * string reporting install age, launch count, locale, a remote-config flag, a stored random number
 * and any deep-link id.
 */
package app.controller;

import android.annotation.SuppressLint;
import android.content.Context;

import app.util2.AppUtils;
import app.util2.AppInfo;
import app.util2.AppPrefs;
import app.remote.config.AppRemoteConfigController;
import app.io.file.UrlEncoder;

public class PictureUrlBuilder {
    /**
     * Lazily creates one shared instance with double-checked locking, and the volatile field makes
     * the fully built object visible to other threads. Only the first call's context is used,
     * reduced to its application context.
     */
    public static PictureUrlBuilder getInstance(Context context) {
        if (instance == null) {
            synchronized (PictureUrlBuilder.class) {
                if (instance == null) {
                    instance = new PictureUrlBuilder(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @SuppressLint("StaticFieldLeak")
    public static volatile PictureUrlBuilder instance = null;

    public Context context;

    public PictureUrlBuilder(Context context) {
        this.context = context;
    }

    public String getGroupsUrl() {
        return getBaseUrl() + "/groups?" + buildCommonQuery();
    }

    public String getMonthlyRecommendUrl() {
        return getBaseUrl() + "/monthly_recommend?" + buildCommonQuery();
    }

    /**
     * Rebuilt on every call, so the launch count and install days are current. E.g. 3 days
     * installed, flag false and 5 launches give
     * support_level=1&install_days=3&fresh_user_unlock_vip=false&launch_times=5&language=..., with
     * an empty deep_link_id when none is stored.
     */
    public final String buildCommonQuery() {
        String result = "support_level=1"
                + "&install_days=" + AppInfo.getDaysSinceInstall(context)
                + "&fresh_user_unlock_vip=" + AppRemoteConfigController.getInstance().getBoolean("app_IsFreshUserUnlockVip", false)
                + "&launch_times=" + AppPrefs.getLaunchTimes(context)
                + "&language=" + UrlEncoder.encode(app.base.AppUtils.getLocale().getLanguage() + "_" + app.base.AppUtils.getLocale().getCountry())
                + "&user_random_number=" + AppPrefs.getUserRandomNumber(context)
                + "&deep_link_id=" + AppPrefs.prefs.getString(context, "deep_link_source_id", "");
        return result;
    }

    public final String getBaseUrl() {
        return AppUtils.getApiBaseUrl(context) + "/v2/pictures";
    }

    /**
     * Unlike the other endpoints, this one uses the base path itself, with tag as the first
     * parameter followed by & and the common query.
     */
    public String getTagUrl(String tag) {
        return getBaseUrl() + "?tag=" + tag + "&" + buildCommonQuery();
    }

    public String getDailyUrl() {
        return getBaseUrl() + "/daily?" + buildCommonQuery();
    }
}
