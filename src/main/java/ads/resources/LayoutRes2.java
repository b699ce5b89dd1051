/*
 * Maps layout names to fixed integer resource IDs held as static int constants. Some are set
 * inline, and thirteen are blank finals assigned in the static block, so only the inline ones are
 * compile-time constants.
 */
package ads.resources;

/**
 * Layout IDs rise with the alphabetical order of the names. The numbered variants
 * tornerel_ads_nativead_full_1 to _4 take consecutive values 2131493044 to 2131493047, and
 * full_land follows at 2131493048.
 */
public final class LayoutRes2 {

    /**
     * Far below the next value, notification_action at 2131493019, so the IDs are not contiguous.
     */
    public static final int activity_tornerel_ads_exchange_vast = 2131492915;

    public static final int notification_action = 2131493019;

    /**
     * Followed by notification_media_action at 2131493022, which skips 2131493021.
     */
    public static final int notification_action_tombstone = 2131493020;

    public static final int notification_media_action = 2131493022;

    public static final int notification_media_cancel_action = 2131493023;

    public static final int notification_template_big_media = 2131493024;

    public static final int notification_template_big_media_custom = 2131493025;

    public static final int notification_template_big_media_narrow = 2131493026;

    public static final int notification_template_big_media_narrow_custom = 2131493027;

    public static final int notification_template_custom_big = 2131493028;

    public static final int notification_template_icon_group = 2131493029;

    public static final int notification_template_lines_media = 2131493030;

    public static final int notification_template_media = 2131493031;

    public static final int notification_template_media_custom = 2131493032;

    public static final int notification_template_part_chronometer = 2131493033;

    public static final int notification_template_part_time = 2131493034;

    /**
     * Blank final set in the static block. The three tornerel_ads_activity_* layouts take
     * 2131493039 to 2131493041, just before the inline tornerel_ads_mediaview_layout at
     * 2131493042.
     */
    public static final int tornerel_ads_activity_mixfullad;

    public static final int tornerel_ads_activity_unity_splash;

    public static final int tornerel_ads_activity_vast;

    public static final int tornerel_ads_mediaview_layout = 2131493042;

    public static final int tornerel_ads_mute_layout = 2131493043;

    public static final int tornerel_ads_nativead_full_1;

    public static final int tornerel_ads_nativead_full_2;

    public static final int tornerel_ads_nativead_full_3;

    public static final int tornerel_ads_nativead_full_4;

    public static final int tornerel_ads_nativead_full_land = 2131493048;

    /**
     * The large variants mirror the full ones: _1 to _4 take 2131493049 to 2131493052, and
     * large_land follows at 2131493053.
     */
    public static final int tornerel_ads_nativead_large_1;

    public static final int tornerel_ads_nativead_large_2;

    public static final int tornerel_ads_nativead_large_3;

    public static final int tornerel_ads_nativead_large_4;

    public static final int tornerel_ads_nativead_large_land = 2131493053;

    /**
     * medium at 2131493054, medium_land at 2131493055, small at 2131493056 and the timer layout at
     * 2131493057 continue the run without gaps.
     */
    public static final int tornerel_ads_nativead_medium;

    public static final int tornerel_ads_nativead_medium_land = 2131493055;

    public static final int tornerel_ads_nativead_small;

    public static final int tornerel_ads_timer_layout = 2131493057;

    static {
        // Runs once at class initialization and must assign every blank final declared above, or
        // the class does not compile.
        tornerel_ads_activity_mixfullad = 2131493039;
        tornerel_ads_activity_unity_splash = 2131493040;
        tornerel_ads_activity_vast = 2131493041;
        tornerel_ads_nativead_full_1 = 2131493044;
        tornerel_ads_nativead_full_2 = 2131493045;
        tornerel_ads_nativead_full_3 = 2131493046;
        tornerel_ads_nativead_full_4 = 2131493047;
        tornerel_ads_nativead_large_1 = 2131493049;
        tornerel_ads_nativead_large_2 = 2131493050;
        tornerel_ads_nativead_large_3 = 2131493051;
        tornerel_ads_nativead_large_4 = 2131493052;
        tornerel_ads_nativead_medium = 2131493054;
        tornerel_ads_nativead_small = 2131493056;
    }
}
