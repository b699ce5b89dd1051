/*
 * Holds named int identifiers as public static final fields of a final class with no methods, so
 * other code can refer to a number by field name instead of writing it out. Most fields are
 * compile-time constants whose values Java copies into each class that reads them; three are blank
 * finals filled in by the static initializer at the end of the class. The values rise in
 * declaration order with gaps between some runs, so no two fields share a value, but a field's
 * value cannot be worked out from its neighbour's by arithmetic.
 */
package app.resources;

/**
 * Final and without instance state, so callers only read the static fields; the only code that
 * runs here is the static initializer that sets the three non-constant fields.
 */
public final class AppResources {

    /**
     * An initializer that is a constant expression makes this a compile-time constant, like every
     * other field declared with a value: a class that reads it has the literal 2131230748 built
     * into it at compile time, so after changing a value here every class that reads it must be
     * recompiled or it keeps the old number. The next field is 2131230749, one higher, and single
     * steps continue through all 86 abc_ fields up to abc_vector_test at 2131230833.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230748;

    public static final int abc_action_bar_item_background_material = 2131230749;

    public static final int abc_btn_borderless_material = 2131230750;

    public static final int abc_btn_check_material = 2131230751;

    public static final int abc_btn_check_material_anim = 2131230752;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230753;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230754;

    public static final int abc_btn_colored_material = 2131230755;

    public static final int abc_btn_default_mtrl_shape = 2131230756;

    public static final int abc_btn_radio_material = 2131230757;

    public static final int abc_btn_radio_material_anim = 2131230758;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230759;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230760;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230761;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230762;

    public static final int abc_cab_background_internal_bg = 2131230763;

    public static final int abc_cab_background_top_material = 2131230764;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230765;

    public static final int abc_control_background_material = 2131230766;

    public static final int abc_dialog_material_background = 2131230767;

    public static final int abc_edit_text_material = 2131230768;

    public static final int abc_ic_ab_back_material = 2131230769;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230770;

    public static final int abc_ic_clear_material = 2131230771;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230772;

    public static final int abc_ic_go_search_api_material = 2131230773;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230774;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230775;

    public static final int abc_ic_menu_overflow_material = 2131230776;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230777;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230778;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230779;

    public static final int abc_ic_search_api_material = 2131230780;

    public static final int abc_ic_star_black_16dp = 2131230781;

    public static final int abc_ic_star_black_36dp = 2131230782;

    public static final int abc_ic_star_black_48dp = 2131230783;

    public static final int abc_ic_star_half_black_16dp = 2131230784;

    public static final int abc_ic_star_half_black_36dp = 2131230785;

    public static final int abc_ic_star_half_black_48dp = 2131230786;

    public static final int abc_ic_voice_search_api_material = 2131230787;

    public static final int abc_item_background_holo_dark = 2131230788;

    public static final int abc_item_background_holo_light = 2131230789;

    public static final int abc_list_divider_material = 2131230790;

    public static final int abc_list_divider_mtrl_alpha = 2131230791;

    public static final int abc_list_focused_holo = 2131230792;

    public static final int abc_list_longpressed_holo = 2131230793;

    public static final int abc_list_pressed_holo_dark = 2131230794;

    public static final int abc_list_pressed_holo_light = 2131230795;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230796;

    public static final int abc_list_selector_background_transition_holo_light = 2131230797;

    public static final int abc_list_selector_disabled_holo_dark = 2131230798;

    public static final int abc_list_selector_disabled_holo_light = 2131230799;

    public static final int abc_list_selector_holo_dark = 2131230800;

    public static final int abc_list_selector_holo_light = 2131230801;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230802;

    public static final int abc_popup_background_mtrl_mult = 2131230803;

    public static final int abc_ratingbar_indicator_material = 2131230804;

    public static final int abc_ratingbar_material = 2131230805;

    public static final int abc_ratingbar_small_material = 2131230806;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230807;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230808;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230809;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230810;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230811;

    public static final int abc_seekbar_thumb_material = 2131230812;

    public static final int abc_seekbar_tick_mark_material = 2131230813;

    public static final int abc_seekbar_track_material = 2131230814;

    public static final int abc_spinner_mtrl_am_alpha = 2131230815;

    public static final int abc_spinner_textfield_background_material = 2131230816;

    public static final int abc_switch_thumb_material = 2131230817;

    public static final int abc_switch_track_mtrl_alpha = 2131230818;

    public static final int abc_tab_indicator_material = 2131230819;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230820;

    public static final int abc_text_cursor_material = 2131230821;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131230822;

    public static final int abc_text_select_handle_left_mtrl_light = 2131230823;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230824;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131230825;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131230826;

    public static final int abc_text_select_handle_right_mtrl_light = 2131230827;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230828;

    public static final int abc_textfield_default_mtrl_alpha = 2131230829;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230830;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230831;

    public static final int abc_textfield_search_material = 2131230832;

    public static final int abc_vector_test = 2131230833;

    /**
     * The sequence jumps here from 2131230833 to 2131230840, so adding an offset to a neighbour's
     * value does not give this field's value; refer to each field by name.
     */
    public static final int avd_hide_password = 2131230840;

    public static final int avd_show_password = 2131230841;

    public static final int btn_checkbox_checked_mtrl = 2131230858;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230859;

    public static final int btn_checkbox_unchecked_mtrl = 2131230860;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230861;

    public static final int btn_fullscreen_close = 2131230862;

    public static final int btn_radio_off_mtrl = 2131230863;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230864;

    public static final int btn_radio_on_mtrl = 2131230865;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230866;

    /**
     * Another jump, from 2131230866 to 2131230887; the six design_ fields that follow then run by
     * single steps up to 2131230892.
     */
    public static final int design_bottom_navigation_item_background = 2131230887;

    public static final int design_fab_background = 2131230888;

    public static final int design_ic_visibility = 2131230889;

    public static final int design_ic_visibility_off = 2131230890;

    public static final int design_password_eye = 2131230891;

    public static final int design_snackbar_background = 2131230892;

    /**
     * The ic_ and img_ values are sparse: for example, ic_clear_black_24dp is 2131230949 but
     * ic_edit_black_24dp is 2131230956, so being next to a field in this list says nothing about
     * its number.
     */
    public static final int ic_ad_close_gray = 2131230945;

    public static final int ic_calendar_black_24dp = 2131230948;

    public static final int ic_clear_black_24dp = 2131230949;

    public static final int ic_edit_black_24dp = 2131230956;

    public static final int ic_keyboard_arrow_left_black_24dp = 2131230960;

    public static final int ic_keyboard_arrow_right_black_24dp = 2131230961;

    public static final int ic_menu_arrow_down_black_24dp = 2131230965;

    public static final int ic_menu_arrow_up_black_24dp = 2131230966;

    public static final int ic_mtrl_checked_circle = 2131230968;

    public static final int ic_mtrl_chip_checked_black = 2131230969;

    public static final int ic_mtrl_chip_checked_circle = 2131230970;

    public static final int ic_mtrl_chip_close_circle = 2131230971;

    public static final int ic_vector_drop_down_arrow = 2131231004;

    public static final int ic_vector_mark = 2131231029;

    public static final int ic_vector_mark_more = 2131231030;

    public static final int ic_vector_title_noad = 2131231056;

    /**
     * A blank final with no initializer, so Java's definite-assignment rules require the static
     * block at the end of the class to assign it exactly once, or the class fails to compile.
     * Because it is not a constant, it cannot serve as a switch case label, and the first read
     * from another class triggers initialization of AppResources instead of using a built-in
     * literal.
     */
    public static final int img_bg_hot;

    /**
     * Same blank-final form as img_bg_hot; the static block sets it to 2131231061, one above
     * img_bg_hot's 2131231060, which keeps both between ic_vector_title_noad at 2131231056 and
     * img_google_play at 2131231067 in the rising order.
     */
    public static final int img_bg_hot_rtl;

    public static final int img_google_play = 2131231067;

    public static final int img_vector_dialog_title_license_free = 2131231085;

    public static final int img_vector_no_ads = 2131231088;

    /**
     * Blank final that the static block sets to 2131231089, between img_vector_no_ads at
     * 2131231088 and img_vector_up_to_pro at 2131231090, so these three img_vector_ fields form
     * one run of consecutive values even though the middle one is assigned later.
     */
    public static final int img_vector_remove_ads;

    public static final int img_vector_up_to_pro = 2131231090;

    public static final int mrb_star_border_icon_black_36dp = 2131231093;

    public static final int mrb_star_icon_black_36dp = 2131231094;

    public static final int mtrl_dialog_background = 2131231095;

    public static final int mtrl_dropdown_arrow = 2131231096;

    public static final int mtrl_ic_arrow_drop_down = 2131231097;

    public static final int mtrl_ic_arrow_drop_up = 2131231098;

    public static final int mtrl_ic_cancel = 2131231099;

    public static final int mtrl_ic_error = 2131231100;

    public static final int mtrl_popupmenu_background = 2131231101;

    public static final int mtrl_popupmenu_background_dark = 2131231102;

    public static final int mtrl_tabs_default_indicator = 2131231103;

    public static final int navigation_empty_icon = 2131231104;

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

    public static final int page_gap = 2131231117;

    /**
     * The value jumps by 29 here, from page_gap at 2131231117 to 2131231146, and jumps again by 13
     * to 2131231159 for shape_recommend_item_iab.
     */
    public static final int shape_item_iab = 2131231146;

    public static final int shape_recommend_item_iab = 2131231159;

    public static final int test_custom_background = 2131231172;

    /**
     * The th_ block starts at 2131231173, directly after test_custom_background at 2131231172, and
     * runs in single steps to th_bg_shape_new_flag at 2131231181; it resumes at 2131231185 with
     * th_btn_cling_button_bg_selector.
     */
    public static final int th_bg_black_select = 2131231173;

    public static final int th_bg_dialog_list_item_select = 2131231174;

    public static final int th_bg_dialpad_cell_default_select = 2131231175;

    public static final int th_bg_dialpad_cell_primary_select = 2131231176;

    public static final int th_bg_progress_indeterminate_bar = 2131231177;

    public static final int th_bg_ripple_select = 2131231178;

    public static final int th_bg_shape_gray_border_promote = 2131231179;

    public static final int th_bg_shape_gray_border_promote_dark = 2131231180;

    public static final int th_bg_shape_new_flag = 2131231181;

    public static final int th_btn_cling_button_bg_selector = 2131231185;

    public static final int th_btn_cling_normal = 2131231186;

    public static final int th_btn_cling_pressed = 2131231187;

    public static final int th_btn_dark_selector = 2131231188;

    public static final int th_btn_disabled = 2131231189;

    public static final int th_btn_gray_border = 2131231190;

    public static final int th_btn_gray_border_h = 2131231191;

    public static final int th_btn_gray_border_selector = 2131231192;

    /**
     * Each triple here takes three consecutive values: th_btn_green, th_btn_green_h and
     * th_btn_green_selector are 2131231193 to 2131231195. The same pattern holds for the
     * light_gray, orange, red, secondary_color and yellow triples.
     */
    public static final int th_btn_green = 2131231193;

    public static final int th_btn_green_h = 2131231194;

    public static final int th_btn_green_selector = 2131231195;

    public static final int th_btn_light_gray = 2131231196;

    public static final int th_btn_light_gray_h = 2131231197;

    public static final int th_btn_light_gray_selector = 2131231198;

    public static final int th_btn_orange = 2131231199;

    public static final int th_btn_orange_h = 2131231200;

    public static final int th_btn_orange_selector = 2131231201;

    public static final int th_btn_primary_color = 2131231202;

    public static final int th_btn_primary_color_border = 2131231203;

    public static final int th_btn_primary_color_border_h = 2131231204;

    public static final int th_btn_primary_color_border_selector = 2131231205;

    public static final int th_btn_primary_color_h = 2131231206;

    public static final int th_btn_primary_color_selector = 2131231207;

    public static final int th_btn_red = 2131231208;

    public static final int th_btn_red_h = 2131231209;

    public static final int th_btn_red_selector = 2131231210;

    public static final int th_btn_secondary_color = 2131231211;

    public static final int th_btn_secondary_color_h = 2131231212;

    public static final int th_btn_secondary_color_selector = 2131231213;

    public static final int th_btn_transparent_border = 2131231214;

    public static final int th_btn_transparent_border_button_text_color_selector = 2131231215;

    public static final int th_btn_transparent_border_h = 2131231216;

    public static final int th_btn_transparent_border_selector = 2131231217;

    public static final int th_btn_transparent_selector = 2131231218;

    public static final int th_btn_transparent_white_bg_selector = 2131231219;

    public static final int th_btn_transparent_white_border = 2131231220;

    public static final int th_btn_transparent_white_border_button_text_color_selector = 2131231221;

    public static final int th_btn_transparent_white_border_h = 2131231222;

    public static final int th_btn_transparent_white_border_selector = 2131231223;

    public static final int th_btn_yellow = 2131231224;

    public static final int th_btn_yellow_h = 2131231225;

    public static final int th_btn_yellow_selector = 2131231226;

    public static final int th_circle = 2131231227;

    public static final int th_dialog_bg_rounded_rectangle = 2131231228;

    public static final int th_fab_bg_mini = 2131231229;

    public static final int th_fab_bg_normal = 2131231230;

    public static final int th_fab_label_background = 2131231231;

    public static final int th_holder_toggle_button = 2131231232;

    /**
     * 2131231234 is two above th_holder_toggle_button at 2131231232; this is the only gap in the
     * th_ block besides the one before th_btn_cling_button_bg_selector.
     */
    public static final int th_ic_circle = 2131231234;

    public static final int th_ic_pin_whats_new = 2131231235;

    public static final int th_ic_vector_arrow_back = 2131231236;

    public static final int th_ic_vector_checked = 2131231237;

    public static final int th_ic_vector_failed = 2131231238;

    public static final int th_ic_vector_more = 2131231239;

    public static final int th_ic_vector_partial_checked = 2131231240;

    public static final int th_ic_vector_search = 2131231241;

    public static final int th_ic_vector_success = 2131231242;

    public static final int th_ic_vector_title_close = 2131231243;

    public static final int th_ic_vector_unchecked = 2131231244;

    public static final int th_ic_vector_warning = 2131231245;

    /**
     * The five star fields take 2131231246 to 2131231250 in step with their digits, so star3
     * equals star1 plus 2, which is 2131231248; code that indexes from star1 this way depends on
     * the run staying unbroken.
     */
    public static final int th_img_vector_star1 = 2131231246;

    public static final int th_img_vector_star2 = 2131231247;

    public static final int th_img_vector_star3 = 2131231248;

    public static final int th_img_vector_star4 = 2131231249;

    public static final int th_img_vector_star5 = 2131231250;

    public static final int th_list_bg = 2131231251;

    public static final int th_menu_bg = 2131231252;

    public static final int th_menu_bg_selector = 2131231253;

    public static final int th_title_button_bg_selector = 2131231254;

    public static final int th_title_button_close = 2131231255;

    public static final int tooltip_frame_dark = 2131231256;

    /**
     * At 2131231257, one above tooltip_frame_dark, this is the highest value in the class.
     */
    public static final int tooltip_frame_light = 2131231257;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // Removing this assignment or adding a second one to img_bg_hot is a compile error; the
        // value is stored when AppResources is initialized.
        img_bg_hot = 2131231060;
        // Sets img_bg_hot_rtl one above img_bg_hot, keeping the two consecutive.
        img_bg_hot_rtl = 2131231061;
        // Fills the slot between img_vector_no_ads and img_vector_up_to_pro, which keeps that run
        // of three values unbroken.
        img_vector_remove_ads = 2131231089;
    }
}
