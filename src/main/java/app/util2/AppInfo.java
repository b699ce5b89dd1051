/*
 * Gathers app-level facts and actions: fixed build values, the advertising ID, days since install,
 * a user identifier, a feedback mail and the rate-dialog decision. Persistent inputs come from
 * AppPrefs (install time, fake region, launch and finished-artwork counts) and from its shared
 * store, where the two rating keys below also live. Every method is static and reads state fresh
 * on each call, so results follow whatever the rest of the app last wrote.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.base.LocalPreferenceStore;
import app.base.TagLogger;
import app.io.file.SystemPropertyUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppInfo {
    public static final TagLogger logger = TagLogger.getClassLogger(AppInfo.class);

    public static boolean isDebugBuild() {
        return false;
    }

    public static String getVersionName() {
        return "1.7.15";
    }

    public static int getVersionCode() {
        return 2715;
    }

    /**
     * Once true, the rate dialog is never offered again, whatever the counts say.
     */
    private static final String HAS_GIVEN_RATING = "rate_never_show";

    /**
     * Holds a launch count; when it is above zero, the dialog waits until five more launches have
     * passed since that count.
     */
    private static final String RATING_NEVER_COUNT = "open_count_when_negative_choice_of_rate";

    private static final int TOTAL_GOODS_COUNT = 100;

    /**
     * The lookup can throw, for example when Google Play services are unavailable; any exception
     * is logged with its stack and an empty string is returned instead of null.
     */
    public static String getAdvertisingId(Context cotext) {
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(cotext);
        } catch (Exception e) {
            logger.errorWithStack(e);
        }
        return adInfo != null ? adInfo.getId() : "";
    }

    public static String getDaysSinceInstall(Context context) {
        long currentTime = System.currentTimeMillis();
        long installTime = AppPrefs.getInstallTime(context);
        long diffSeconds = (currentTime - installTime) / 1000;
        long diffHours = diffSeconds / 3600;
        // Days count from one and partial days are truncated: installed 36 hours ago gives 129600
        // s, 36 h, 1 + 1 = "2". With no stored install time, the default 0 makes the span run from
        // the epoch.
        long diffDays = diffHours / 24 + 1;
        return String.valueOf(diffDays);
    }

    public static String getUserId(Context context) {
        // A non-empty fake region overrides the system value; TextUtils.isEmpty also treats a
        // missing (null) preference as empty.
        if (!TextUtils.isEmpty(AppPrefs.getFakeRegion(context))) {
            return AppPrefs.getFakeRegion(context);
        }
        return SystemPropertyUtil.getSystemProperty(context);
    }

    public static boolean isUserIdEmpty(Context context) {
        return getUserId(context).equalsIgnoreCase("");
    }

    public static boolean hasUserId(Context context) {
        return !getUserId(context).equalsIgnoreCase("");
    }

    public static void sendFeedbackEmail(Context context) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.US);
        // The subject carries the app tag and the current local time to the second, formatted with
        // Locale.US so the digits stay ASCII.
        final String subject = "[Paintist][1.7.15]" + "[" + format.format(new Date()) + "]";
        // An empty mailto address leaves the recipient to the user, and the mailto scheme limits
        // the chooser to apps that handle mail.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.pu)));
    }

    public static boolean shouldShowRateDialog(Context context) {
        LocalPreferenceStore settings = AppPrefs.prefs;
        int totalCount = TOTAL_GOODS_COUNT;
        // Checks run in order and the first failing one wins: already rated, no finished artwork,
        // then a launch count at or above TOTAL_GOODS_COUNT.
        if (settings.getBoolean(context, HAS_GIVEN_RATING, false)) {
            logger.info("Already submit, never startAnimation.");
            return false;
        }
        if (AppPrefs.getFinishArtworkCount(context) < 1) {
            return false;
        }
        int openCount = AppPrefs.getLaunchTimes(context);
        if (openCount >= totalCount) {
            logger.info("Must startAnimation count is more than total times. Total times: 5");
            return false;
        }
        // Example: a stored 10 means launch 14 gives 14 - 10 = 4 < 5, so no dialog, and launch 15
        // gives 5, so the dialog shows. With nothing stored, any launch below the cap passes.
        int ratingNeverOpenCount = settings.getInt(context, RATING_NEVER_COUNT, 0);
        boolean ratingNeverShow = ratingNeverOpenCount > 0;
        return !ratingNeverShow ? openCount >= 0
                : openCount - ratingNeverOpenCount >= 5;
    }
}
