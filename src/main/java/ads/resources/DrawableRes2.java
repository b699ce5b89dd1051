/*
 * Maps drawable names to fixed integer resource IDs held as static int constants.
 */
package ads.resources;

public final class DrawableRes2 {

    /**
     * Declared blank and assigned in the static block, so unlike the inline fields it is not a
     * compile-time constant. Callers read it at run time, and it cannot serve as a switch case
     * label.
     */
    public static final int ic_tornerel_ads_close;

    /**
     * Values rise in declaration order, such as 2131230975 then 2131230976, but they are not
     * contiguous. ic_tornerel_ads_volume_on at 2131230983 is followed by
     * notification_action_background at 2131231105.
     */
    public static final int ic_tornerel_ads_comm_star = 2131230976;

    public static final int ic_tornerel_ads_comm_star_fill = 2131230977;

    public static final int ic_tornerel_ads_exchange_close = 2131230978;

    public static final int ic_tornerel_ads_exchange_pause = 2131230979;

    public static final int ic_tornerel_ads_exchange_volume_off = 2131230980;

    public static final int ic_tornerel_ads_exchange_volume_on = 2131230981;

    public static final int ic_tornerel_ads_volume_off = 2131230982;

    public static final int ic_tornerel_ads_volume_on = 2131230983;

    public static final int notification_action_background = 2131231105;

    public static final int notification_bg = 2131231106;

    public static final int notification_bg_low = 2131231107;

    public static final int notification_bg_low_normal = 2131231108;

    public static final int notification_bg_low_pressed = 2131231109;

    public static final int notification_bg_normal = 2131231110;

    public static final int notification_bg_normal_pressed = 2131231111;

    public static final int notification_icon_background = 2131231112;

    public static final int notification_template_icon_bg = 2131231113;

    public static final int notification_template_icon_low_bg = 2131231114;

    public static final int notification_tile_bg = 2131231115;

    public static final int notify_panel_notification_icon_bg = 2131231116;

    public static final int tornerel_ads_exchange_volume_bg = 2131231167;

    /**
     * Assigned in the static block like ic_tornerel_ads_close. Its value 2131231168 sits between
     * the inline neighbours 2131231167 and 2131231170.
     */
    public static final int tornerel_ads_native_button_bg;

    public static final int tornerel_ads_nativead_card_bg;

    public static final int tornerel_ads_ratingbar_progress = 2131231170;

    public static final int tornerel_ads_volume_bg = 2131231171;

    static {
        // Runs once at class initialization, before any of these three fields can be read.
        ic_tornerel_ads_close = 2131230975;
        tornerel_ads_native_button_bg = 2131231168;
        tornerel_ads_nativead_card_bg = 2131231169;
    }
}
