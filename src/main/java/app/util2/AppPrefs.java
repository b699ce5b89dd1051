/*
 * Wraps one shared preference store named "main" in typed static getters and setters keyed by the
 * string constants below. Each getter supplies its own default for a missing key: sound, music,
 * vibrate and colored-picture flags default to on, debug and ad flags to off, tips to 3 and the
 * random number to -1. A key must be read with the same type it was written with; install time and
 * finished-artwork count are longs, while launch times and version code are ints. Other classes,
 * such as the channel and rating code, write their own keys into the same store through prefs.
 */
package app.util2;

import android.content.Context;

import app.base.LocalPreferenceStore;

public class AppPrefs {

    /**
     * Shared by every accessor here and used directly by callers whose keys are not wrapped below,
     * so key names must stay unique across all of them.
     */
    public static final LocalPreferenceStore prefs = new LocalPreferenceStore("main");

    /**
     * Key strings are persisted on the device; changing any of them leaves previously saved values
     * unreadable under the new name.
     */
    public static final String PREF_CURRENT_OBTAIN_SERVER_BASE_URL = "current_obtain_server_base_url";
    public static final String PREF_CURRENT_OBTAIN_SERVER_TIME = "current_obtain_server_time";
    public static final String PREF_LAUNCH_TIMES = "launch_times";
    public static final String PREF_USER_RANDOM_NUMBER = "user_random_number";
    public static final String PREF_CURRENT_FILL_STYLE = "current_fill_style";

    /**
     * Read by isDebugModeEnabled; isDebugEnabled uses a separate literal key, so the two flags are
     * independent.
     */
    public static final String PREF_DEBUG_MODE_ENABLED = "debug_mode_enabled";
    public static final String PREF_FAKE_REGION = "fake_region";
    public static final String PREF_INSTALL_TIME = "install_time";
    public static final String PREF_ALWAYS_SHOW_ADS = "always_show_ads";
    public static final String PREF_VERSION_CODE = "version_code";
    public static final String PREF_FINISH_ARTWORK_COUNT = "finish_artwork_count";

    public static final String PREF_COLOR_FILL_VIBRATE_STATE = "color_fill_vibrate_state";
    public static final String PREF_COLOR_FILL_SOUND_STATE = "color_fill_sound_state";
    public static final String PREF_COLOR_FILL_MUSIC_STATE = "color_fill_music_state";
    /**
     * The stored key name differs from the constant's name; isDebugNoTipAdsEnabled is the reader.
     */
    public static final String PREF_NOT_TO_SHOW_ADS = "debug_no_tip_ads_enabled";

    public static final String PREF_USE_STAGING_SERVER = "use_staging_server";
    public static final String PREF_SHOW_TOAST_WHEN_SHOW_AD = "show_toast_when_show_ad";

    public static final String PROMOTION_SOURCE = "promotion_source";

    public static final String TIPS_COUNT = "tips_count";

    public static final String COLOR_COMPLETE_DIALOG_SHOW_COLORED_GIRL = "show_colored_pic";

    public static void setPromotionSource(Context context, String utmSource) {
        prefs.putString(context, PROMOTION_SOURCE, utmSource);
    }

    /**
     * Must be epoch milliseconds, since AppInfo subtracts it from System.currentTimeMillis() to
     * count days.
     */
    public static boolean setInstallTime(Context context, long time) { return prefs.putLong(context, PREF_INSTALL_TIME, time); }
    public static boolean setTipsCount(Context context, int count) {
        return prefs.putInt(context, TIPS_COUNT, count);
    }

    public static boolean setVersionCode(Context context, int versionCode) {
        return prefs.putInt(context, PREF_VERSION_CODE, versionCode);
    }

    public static long getCurrentObtainServerTime(Context context) {
        // Returns 0 when no time has been stored.
        return prefs.getLong(context, PREF_CURRENT_OBTAIN_SERVER_TIME, 0);
    }

    public static String getFakeRegion(Context context) {
        // Defaults to null, not an empty string, so callers must handle null, as AppInfo does
        // through TextUtils.isEmpty.
        return prefs.getString(context, PREF_FAKE_REGION, null);
    }

    public static long getFinishArtworkCount(Context context) {
        // Stored as a long; AppInfo's rate-dialog check needs at least 1.
        return prefs.getLong(context, PREF_FINISH_ARTWORK_COUNT, 0);
    }

    public static long getInstallTime(Context context) { return prefs.getLong(context, PREF_INSTALL_TIME, 0); }
    /**
     * Compared by AppInfo's rate-dialog check against its cap of 100 and its five-launch wait.
     */
    public static int getLaunchTimes(Context context) { return prefs.getInt(context, PREF_LAUNCH_TIMES, 0); }
    /**
     * A fresh install with no saved count starts at three tips.
     */
    public static int getTipsCount(Context context) { return prefs.getInt(context, TIPS_COUNT, 3); }

    public static int getUserRandomNumber(Context context) {
        // -1 marks that no number has been stored yet.
        return prefs.getInt(context, PREF_USER_RANDOM_NUMBER, -1);
    }

    public static int getVersionCode(Context context) {
        return prefs.getInt(context, PREF_VERSION_CODE, 0);
    }

    public static boolean isColorFillMusicState(Context context) {
        return prefs.getBoolean(context, PREF_COLOR_FILL_MUSIC_STATE, true);
    }

    public static boolean isColorFillSoundState(Context context) {
        return prefs.getBoolean(context, PREF_COLOR_FILL_SOUND_STATE, true);
    }

    public static boolean isColorFillVibrateState(Context context) {
        return prefs.getBoolean(context, PREF_COLOR_FILL_VIBRATE_STATE, true);
    }

    public static boolean isDebugEnabled(Context context) {
        // Uses an inline key rather than a constant, so it is independent of
        // PREF_DEBUG_MODE_ENABLED.
        return prefs.getBoolean(context, "debug_enabled", false);
    }
    public static boolean isDebugModeEnabled(Context context) {
        return prefs.getBoolean(context, PREF_DEBUG_MODE_ENABLED, false);
    }
    public static boolean isDebugNoTipAdsEnabled(Context context) {
        return prefs.getBoolean(context, PREF_NOT_TO_SHOW_ADS, false);
    }
    public static boolean isShowToastWhenShowAd(Context context) {
        return prefs.getBoolean(context, PREF_SHOW_TOAST_WHEN_SHOW_AD, false);
    }
    public static boolean isShowColoredPic(Context context) {
        // Defaults to true, so the colored picture shows until the flag is stored as false.
        return prefs.getBoolean(context, COLOR_COMPLETE_DIALOG_SHOW_COLORED_GIRL, true);
    }
    public static boolean isUseStagingServer(Context context) {
        // AppUtils.getApiBaseUrl reads this on every call, so the next URL it builds reflects the
        // current value.
        return prefs.getBoolean(context, PREF_USE_STAGING_SERVER, false);
    }

    public static boolean setLaunchTimes(Context context, int times) {
        return prefs.putInt(context, PREF_LAUNCH_TIMES, times);
    }

    public static int getCurrentFillStyle(Context context) {
        // 0 is the fill style assumed before one has been saved.
        return prefs.getInt(context, PREF_CURRENT_FILL_STYLE, 0);
    }

    public static String getCurrentObtainServerBaseUrl(Context context) {
        // Returns an empty string, not null, when no base URL has been saved.
        return prefs.getString(context, PREF_CURRENT_OBTAIN_SERVER_BASE_URL, "");
    }

    public static boolean setColorFillSoundState(Context context, boolean state) {
        return prefs.putBoolean(context, PREF_COLOR_FILL_SOUND_STATE, state);
    }

    public static boolean isAlwaysShowAds(Context context) {
        return prefs.getBoolean(context, PREF_ALWAYS_SHOW_ADS, false);
    }

    public static boolean setFinishArtworkCount(Context context, long count) {
        // Written as a long to match getFinishArtworkCount, which reads the same key with the long
        // type.
        return prefs.putLong(context, PREF_FINISH_ARTWORK_COUNT, count);
    }

    public static boolean setCurrentFillStyle(Context context, int fillStyle) {
        return prefs.putInt(context, PREF_CURRENT_FILL_STYLE, fillStyle);
    }
}
