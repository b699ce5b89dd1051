/*
 * Maps view names to fixed integer ID values held as static int constants. Most are set inline,
 * and 24 are declared blank and filled in the static block at the end. Values rise strictly in
 * declaration order, with gaps between many neighbours.
 */
package ads.resources;

public final class IdRes2 {

    /**
     * Consecutive fields need not differ by one. action0 is 2131296322 and action_container is
     * 2131296330, so no value can be worked out from its neighbour's.
     */
    public static final int action0 = 2131296322;

    public static final int action_container = 2131296330;

    public static final int action_divider = 2131296332;

    public static final int action_image = 2131296333;

    public static final int action_text = 2131296339;

    public static final int actions = 2131296340;

    public static final int async = 2131296369;

    public static final int blocking = 2131296374;

    public static final int cancel_action = 2131296417;

    public static final int choc_close_ads = 2131296436;

    public static final int choc_count_down = 2131296437;

    public static final int chronometer = 2131296438;

    public static final int end_padder = 2131296478;

    public static final int forever = 2131296535;

    public static final int icon = 2131296554;

    public static final int icon_group = 2131296555;

    public static final int imageView_endCover = 2131296560;

    /**
     * Blank final assigned in the static block, so it is not a compile-time constant. Code using
     * it reads the field at run time, which triggers this class's initialization, and it cannot be
     * a switch case label.
     */
    public static final int imageView_mute;

    /**
     * imageView_mute and imageview_close differ only in letter case and hold different values,
     * 2131296561 and 2131296562.
     */
    public static final int imageview_close;

    public static final int info = 2131296563;

    public static final int italic = 2131296565;

    public static final int layout_adview;

    public static final int layout_bottom = 2131296652;

    public static final int layout_button = 2131296653;

    public static final int layout_card;

    public static final int layout_container;

    public static final int layout_info;

    public static final int layout_outer;

    public static final int layout_root;

    /**
     * Follows layout_root at exactly one above it, 2131296660, though layout_root is set in the
     * static block and this field inline. layout_outer at 2131296657 skips 2131296658 before
     * layout_root.
     */
    public static final int layout_scroll = 2131296660;

    public static final int layout_title = 2131296661;

    public static final int layout_top = 2131296662;

    public static final int line1 = 2131296671;

    public static final int line3 = 2131296672;

    public static final int media_actions = 2131296697;

    public static final int media_view_mute = 2131296698;

    public static final int media_view_pause = 2131296699;

    public static final int media_view_progress = 2131296700;

    public static final int media_view_videoView = 2131296701;

    public static final int normal = 2131296744;

    public static final int notification_background = 2131296745;

    public static final int notification_main_column = 2131296746;

    public static final int notification_main_column_container = 2131296747;

    public static final int right_icon = 2131296781;

    public static final int right_side = 2131296782;

    public static final int roundProgressBar;

    public static final int status_bar_latest_event_content = 2131296864;

    /**
     * The thirteen tornerel_ads_native_* IDs run without gaps from 2131296881 to 2131296893 in
     * their declaration order.
     */
    public static final int tornerel_ads_native_adchoices_layout;

    public static final int tornerel_ads_native_advertiser_text;

    public static final int tornerel_ads_native_body_text;

    public static final int tornerel_ads_native_calltoaction_text;

    public static final int tornerel_ads_native_icon_layout;

    public static final int tornerel_ads_native_mediaview_layout;

    public static final int tornerel_ads_native_mixfull_close;

    public static final int tornerel_ads_native_price_text;

    public static final int tornerel_ads_native_rating_text;

    public static final int tornerel_ads_native_ratingbar;

    public static final int tornerel_ads_native_store_text;

    public static final int tornerel_ads_native_subtitle_text;

    public static final int tornerel_ads_native_title_text;

    /**
     * text, at 2131296897, is larger than every tornerel_ads_native_* value although it sorts
     * before them by name. The values follow declaration order, not name order.
     */
    public static final int text = 2131296897;

    public static final int text2 = 2131296898;

    public static final int textView_time;

    public static final int time = 2131296943;

    public static final int title = 2131296945;

    /**
     * The largest value here, 2131297181, well above title at 2131296945.
     */
    public static final int videoView;

    static {
        // Assigns the 24 blank finals once during class initialization. Every one must be assigned
        // here, or the class does not compile.
        imageView_mute = 2131296561;
        imageview_close = 2131296562;
        layout_adview = 2131296651;
        layout_card = 2131296654;
        layout_container = 2131296655;
        layout_info = 2131296656;
        layout_outer = 2131296657;
        layout_root = 2131296659;
        roundProgressBar = 2131296815;
        tornerel_ads_native_adchoices_layout = 2131296881;
        tornerel_ads_native_advertiser_text = 2131296882;
        tornerel_ads_native_body_text = 2131296883;
        tornerel_ads_native_calltoaction_text = 2131296884;
        tornerel_ads_native_icon_layout = 2131296885;
        tornerel_ads_native_mediaview_layout = 2131296886;
        tornerel_ads_native_mixfull_close = 2131296887;
        tornerel_ads_native_price_text = 2131296888;
        tornerel_ads_native_rating_text = 2131296889;
        tornerel_ads_native_ratingbar = 2131296890;
        tornerel_ads_native_store_text = 2131296891;
        tornerel_ads_native_subtitle_text = 2131296892;
        tornerel_ads_native_title_text = 2131296893;
        textView_time = 2131296903;
        videoView = 2131297181;
    }
}
