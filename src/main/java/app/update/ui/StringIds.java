/*
 * Named int identifier constants, read by other classes as StringIds.name in place of raw numbers.
 * Most fields get a literal value where they are declared, and their values rise strictly in
 * declaration order. Eight fields at the end are assigned instead in the static initializer, and
 * Java treats those differently from the rest. Nothing here computes, checks or looks up any
 * value.
 */
package app.update.ui;

/**
 * The class has only static fields, so callers read the values and never need an instance. Final
 * prevents subclassing.
 */
public final class StringIds {
    /**
     * These 27 abc_ fields take the unbroken run 2131820544 to 2131820570. Because each field is
     * initialised with a literal, it is a constant variable, and javac copies its value into every
     * class that reads it. A changed value here therefore reaches a caller only when that caller
     * is recompiled as well.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * After the abc_ run, the plain fields continue in name order, and their values keep rising
     * with them.
     */
    public static final int about = 2131820571;
    public static final int accept = 2131820572;
    public static final int account = 2131820573;
    public static final int account_email = 2131820574;
    public static final int ad_flag = 2131820575;
    public static final int add = 2131820576;
    /**
     * From add 2131820576 to added 2131820579 two values are skipped, so the ids are not a dense
     * sequence. Never derive one id by adding to or subtracting from a neighbour.
     */
    public static final int added = 2131820579;
    public static final int advanced = 2131820580;
    public static final int all = 2131820581;
    public static final int answer = 2131820582;
    public static final int answering_phone = 2131820583;
    public static final int app = 2131820584;
    public static final int app_crash = 2131820585;
    public static final int app_name = 2131820586;
    /**
     * Between appbar_scrolling_view_behavior 2131820589 and apply 2131820626 there is a gap of 36
     * unused values, which shows again that neighbouring names need not have neighbouring numbers.
     */
    public static final int appbar_scrolling_view_behavior = 2131820589;
    public static final int apply = 2131820626;
    public static final int apply_beta = 2131820627;
    public static final int attention = 2131820628;
    public static final int audio = 2131820629;
    public static final int authorize = 2131820630;
    public static final int authorize_again = 2131820631;
    public static final int auto = 2131820632;
    public static final int backing_up = 2131820633;
    public static final int backup = 2131820634;
    public static final int backup_now = 2131820635;
    public static final int be_careful = 2131820637;
    public static final int behavior_nestedwebview = 2131820638;
    public static final int bookmarks = 2131820640;
    public static final int bottom_sheet_behavior = 2131820641;
    public static final int brightness_down = 2131820642;
    public static final int brightness_up = 2131820643;
    public static final int browse = 2131820644;
    public static final int browsing_history = 2131820645;
    /**
     * The btn_ fields use 2131820650, 2131820651 and 2131820653, leaving out 2131820652.
     * btn_upgrade_now is its own constant, with a different value from upgrade_now further down.
     */
    public static final int btn_login = 2131820650;
    public static final int btn_logout = 2131820651;
    public static final int btn_upgrade_now = 2131820653;
    public static final int call = 2131820655;
    public static final int cancel = 2131820656;
    public static final int change = 2131820657;
    public static final int change_email = 2131820658;
    public static final int change_language = 2131820659;
    public static final int character_counter_content_description = 2131820660;
    public static final int character_counter_overflowed_content_description = 2131820661;
    public static final int character_counter_pattern = 2131820662;
    public static final int check = 2131820663;
    public static final int check_later = 2131820664;
    public static final int check_now = 2131820665;
    public static final int chip_text = 2131820666;
    public static final int choose_theme = 2131820667;
    public static final int clear = 2131820668;
    public static final int clear_all = 2131820669;
    public static final int clear_text_end_icon_content_description = 2131820670;
    public static final int clearing = 2131820671;
    public static final int close = 2131820672;
    public static final int cloud = 2131820673;
    public static final int cloud_sync = 2131820674;
    public static final int colorful_theme = 2131820676;
    public static final int coming_soon = 2131820678;
    /**
     * These 18 common_ fields hold the consecutive values 2131820689 to 2131820706. confirm at
     * 2131820707 carries on directly after them.
     */
    public static final int common_google_play_services_enable_button = 2131820689;
    public static final int common_google_play_services_enable_text = 2131820690;
    public static final int common_google_play_services_enable_title = 2131820691;
    public static final int common_google_play_services_install_button = 2131820692;
    public static final int common_google_play_services_install_text = 2131820693;
    public static final int common_google_play_services_install_title = 2131820694;
    public static final int common_google_play_services_notification_channel_name = 2131820695;
    public static final int common_google_play_services_notification_ticker = 2131820696;
    public static final int common_google_play_services_unknown_issue = 2131820697;
    public static final int common_google_play_services_unsupported_text = 2131820698;
    public static final int common_google_play_services_update_button = 2131820699;
    public static final int common_google_play_services_update_text = 2131820700;
    public static final int common_google_play_services_update_title = 2131820701;
    public static final int common_google_play_services_updating_text = 2131820702;
    public static final int common_google_play_services_wear_update_text = 2131820703;
    public static final int common_open_on_phone = 2131820704;
    public static final int common_signin_button_text = 2131820705;
    public static final int common_signin_button_text_long = 2131820706;
    public static final int confirm = 2131820707;
    public static final int contact_us = 2131820708;
    public static final int continue_to_agree_privacy_policy = 2131820720;
    public static final int cool_apps = 2131820721;
    public static final int create = 2131820722;
    public static final int created = 2131820723;
    public static final int custom = 2131820724;
    public static final int date = 2131820725;
    public static final int decline = 2131820728;
    public static final int decrypting = 2131820729;
    public static final int deep_search = 2131820730;
    public static final int delete = 2131820732;
    public static final int delete_backup = 2131820733;
    public static final int delete_bookmark_confirm = 2131820734;
    public static final int delete_manually = 2131820735;
    public static final int delete_permanently = 2131820736;
    public static final int delete_soon = 2131820737;
    public static final int deleting = 2131820740;
    public static final int deselect_all = 2131820744;
    public static final int detail = 2131820745;
    public static final int detail_info = 2131820746;
    public static final int device_migrating = 2131820747;
    public static final int device_migration = 2131820748;
    /**
     * dialog_content_no_newer_version 2131820749 is followed by disable 2131820804.
     * dialog_message_update_new_version, assigned in the static block, takes 2131820757 from
     * inside this gap.
     */
    public static final int dialog_content_no_newer_version = 2131820749;

    public static final int disable = 2131820804;
    public static final int disabled = 2131820805;
    public static final int discount = 2131820806;
    public static final int discovery = 2131820807;
    public static final int dislike = 2131820808;
    public static final int document = 2131820809;
    public static final int done = 2131820810;
    public static final int downgrade_to_free = 2131820811;
    public static final int download = 2131820812;
    public static final int downloaded = 2131820815;
    public static final int downloading = 2131820816;
    public static final int edit = 2131820817;
    public static final int email = 2131820818;
    public static final int empty = 2131820819;
    public static final int enable = 2131820820;
    public static final int enable_now = 2131820821;
    public static final int enabled = 2131820822;
    public static final int encrypting = 2131820823;
    /**
     * error_code comes after encrypting 2131820823 with 2131820824 skipped. error_code 2131820825
     * and error_icon_content_description 2131820826 are then consecutive.
     */
    public static final int error_code = 2131820825;
    public static final int error_icon_content_description = 2131820826;

    /**
     * exit_app_confirm is 2131820828. The field exit, set in the static block to 2131820827, sits
     * between it and error_icon_content_description 2131820826.
     */
    public static final int exit_app_confirm = 2131820828;

    /**
     * expiry_date 2131820866 starts again after a gap from 2131820828, then continues one value at
     * a time up to fab_transformation_sheet_behavior 2131820871.
     */
    public static final int expiry_date = 2131820866;
    public static final int export = 2131820867;
    public static final int export_all = 2131820868;
    public static final int exposed_dropdown_menu_content_description = 2131820869;
    public static final int fab_transformation_scrim_behavior = 2131820870;
    public static final int fab_transformation_sheet_behavior = 2131820871;
    public static final int fake = 2131820873;
    public static final int faq = 2131820874;
    public static final int fast_backward = 2131820875;
    public static final int fast_forward = 2131820876;
    public static final int feedback = 2131820878;
    public static final int file_lost = 2131820879;
    public static final int file_name = 2131820880;
    public static final int file_size = 2131820881;

    public static final int fix = 2131820887;
    public static final int folder_name = 2131820888;
    public static final int forgot_confirm = 2131820889;

    public static final int free = 2131820894;

    public static final int from_restore = 2131820896;
    public static final int gallery = 2131820897;

    public static final int general = 2131820899;
    public static final int geo_location_message = 2131820900;
    public static final int geo_location_title = 2131820901;
    public static final int get_it = 2131820902;

    public static final int got_it = 2131820909;
    public static final int grant = 2131820910;

    public static final int grant_permissions = 2131820912;
    public static final int great = 2131820913;
    public static final int grid = 2131820914;
    public static final int have_a_try = 2131820915;
    public static final int help = 2131820916;
    public static final int help_with_l10n = 2131820917;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820918;
    public static final int history = 2131820923;
    public static final int home_page = 2131820924;
    public static final int hot_flag = 2131820925;
    public static final int hours_value = 2131820926;
    public static final int how_to_delete = 2131820927;
    public static final int how_to_uninstall = 2131820928;
    public static final int icon_content_description = 2131820929;
    /**
     * image is 2131820930 and join_beta is 2131820934. install, set in the static block to
     * 2131820932, lies in between, and 2131820931 and 2131820933 stay unused.
     */
    public static final int image = 2131820930;

    public static final int join_beta = 2131820934;
    public static final int join_beta_group = 2131820935;

    public static final int just_now = 2131820937;
    public static final int launch = 2131820942;
    public static final int learn_more = 2131820943;
    public static final int left_number = 2131820944;
    public static final int license_downgraded = 2131820945;
    public static final int license_status = 2131820946;
    public static final int license_upgraded = 2131820947;
    public static final int lifetime = 2131820948;
    public static final int like = 2131820949;
    public static final int linked = 2131820950;
    public static final int linking = 2131820951;
    public static final int list = 2131820952;
    public static final int loading = 2131820953;
    public static final int local = 2131820954;
    public static final int logging_out = 2131820955;
    public static final int login_again = 2131820956;
    public static final int long_press_here = 2131820957;
    public static final int mail_log = 2131820958;
    public static final int mail_us = 2131820959;

    public static final int me = 2131820961;
    public static final int minute_value = 2131820962;
    public static final int monthly_usage = 2131820963;
    public static final int more = 2131820964;

    public static final int move = 2131820966;
    public static final int move_manually = 2131820967;
    public static final int move_to = 2131820968;
    public static final int moving = 2131820969;

    public static final int msg_network_error = 2131820976;

    /**
     * These 34 mtrl_ fields run without a break from 2131820981 to 2131821014, and my_pictures at
     * 2131821015 comes straight after.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820981;
    public static final int mtrl_chip_close_icon_content_description = 2131820982;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820983;
    public static final int mtrl_picker_a11y_next_month = 2131820984;
    public static final int mtrl_picker_a11y_prev_month = 2131820985;
    public static final int mtrl_picker_announce_current_selection = 2131820986;
    public static final int mtrl_picker_cancel = 2131820987;
    public static final int mtrl_picker_confirm = 2131820988;
    public static final int mtrl_picker_date_header_selected = 2131820989;
    public static final int mtrl_picker_date_header_title = 2131820990;
    public static final int mtrl_picker_date_header_unselected = 2131820991;
    public static final int mtrl_picker_day_of_week_column_header = 2131820992;
    public static final int mtrl_picker_invalid_format = 2131820993;
    public static final int mtrl_picker_invalid_format_example = 2131820994;
    public static final int mtrl_picker_invalid_format_use = 2131820995;
    public static final int mtrl_picker_invalid_range = 2131820996;
    public static final int mtrl_picker_navigate_to_year_description = 2131820997;
    public static final int mtrl_picker_out_of_range = 2131820998;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820999;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821000;
    public static final int mtrl_picker_range_header_selected = 2131821001;
    public static final int mtrl_picker_range_header_title = 2131821002;
    public static final int mtrl_picker_range_header_unselected = 2131821003;
    public static final int mtrl_picker_save = 2131821004;
    public static final int mtrl_picker_text_input_date_hint = 2131821005;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821006;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821007;
    public static final int mtrl_picker_text_input_day_abbr = 2131821008;
    public static final int mtrl_picker_text_input_month_abbr = 2131821009;
    public static final int mtrl_picker_text_input_year_abbr = 2131821010;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821011;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821012;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821013;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821014;
    public static final int my_pictures = 2131821015;

    public static final int my_videos = 2131821017;
    public static final int name = 2131821018;
    public static final int necessary_permissions = 2131821019;
    public static final int need_help = 2131821020;
    public static final int network_error = 2131821021;
    public static final int never_show = 2131821022;

    public static final int new_folder = 2131821024;
    public static final int no = 2131821025;
    public static final int no_action = 2131821026;
    public static final int no_ads = 2131821027;
    /**
     * Between no_discount 2131821028 and not_show_again 2131821031 the static block places not_now
     * at 2131821030. notification_message_downloading_new_version, at 2131821032, sits between
     * not_show_again and notification_necessary_permissions 2131821033.
     */
    public static final int no_discount = 2131821028;

    public static final int not_show_again = 2131821031;

    public static final int notification_necessary_permissions = 2131821033;
    public static final int number_divide = 2131821034;
    public static final int ok = 2131821035;

    public static final int open_with = 2131821037;
    public static final int original_path = 2131821038;
    public static final int other = 2131821039;
    public static final int other_issue = 2131821040;

    public static final int password_toggle_content_description = 2131821045;
    public static final int path_password_eye = 2131821046;
    public static final int path_password_eye_mask_strike_through = 2131821047;
    public static final int path_password_eye_mask_visible = 2131821048;
    public static final int path_password_strike_through = 2131821049;
    public static final int pause_all = 2131821050;
    public static final int paused = 2131821051;
    public static final int pausing = 2131821052;

    public static final int picture_size = 2131821055;
    public static final int pin_code = 2131821056;
    public static final int play = 2131821057;
    public static final int please_wait = 2131821058;

    public static final int privacy_policy = 2131821061;

    public static final int processing = 2131821065;

    public static final int querying = 2131821069;
    public static final int question = 2131821070;
    public static final int quit_app = 2131821071;
    public static final int random = 2131821072;
    public static final int rate = 2131821073;

    public static final int read_now = 2131821076;

    public static final int real = 2131821078;

    public static final int receiving_files = 2131821080;
    public static final int recommend = 2131821081;
    public static final int recover = 2131821082;
    public static final int recycle_bin = 2131821083;
    public static final int refresh = 2131821084;
    public static final int refresh_license = 2131821085;
    public static final int remove = 2131821086;
    public static final int remove_ads = 2131821087;
    public static final int rename = 2131821088;
    public static final int renew = 2131821089;
    public static final int renew_date = 2131821090;
    public static final int resend = 2131821091;

    public static final int restore = 2131821093;
    public static final int restore_from_cloud = 2131821094;
    public static final int restoring = 2131821095;
    public static final int resume_all = 2131821096;
    public static final int retry = 2131821097;
    public static final int rotate = 2131821098;

    public static final int save = 2131821106;

    public static final int search = 2131821110;
    public static final int search_menu_title = 2131821111;
    public static final int seconds = 2131821112;
    public static final int seconds_value = 2131821113;
    public static final int security = 2131821114;

    public static final int see_you_soon = 2131821116;
    public static final int select_again = 2131821117;
    public static final int select_all = 2131821118;
    public static final int select_folder = 2131821119;
    public static final int send_verification_code = 2131821120;
    public static final int sending_log = 2131821121;
    public static final int sequence = 2131821122;
    public static final int set = 2131821123;
    public static final int set_for_all = 2131821124;
    public static final int settings = 2131821125;
    public static final int share = 2131821126;

    /**
     * short_message is 2131821129 and sorry_try_again is 2131821132. skip, assigned later to
     * 2131821131, fills part of that gap.
     */
    public static final int short_message = 2131821129;

    public static final int sorry_try_again = 2131821132;
    public static final int sort = 2131821133;
    public static final int sponsored = 2131821134;

    public static final int start_to_use = 2131821136;
    public static final int status_bar_notification_info_overflow = 2131821137;

    public static final int still_use = 2131821139;
    public static final int stop = 2131821140;
    public static final int stop_device_migration = 2131821141;
    public static final int submit = 2131821142;
    public static final int suggestion = 2131821143;
    public static final int sure_to_logout = 2131821144;
    public static final int sync = 2131821145;
    public static final int syncing = 2131821146;

    /**
     * Three tagmanager_ fields take the consecutive values 2131821158 to 2131821160.
     */
    public static final int tagmanager_preview_dialog_button = 2131821158;
    public static final int tagmanager_preview_dialog_message = 2131821159;
    public static final int tagmanager_preview_dialog_title = 2131821160;

    /**
     * The th_ fields run from 2131821174 to 2131821177, skip 2131821178, then go on from
     * th_dialog_msg_rate_stars 2131821179 to th_try 2131821188.
     */
    public static final int th_cancel_confirm = 2131821174;
    public static final int th_continue = 2131821175;
    public static final int th_dialog_content_no_android_market = 2131821176;
    public static final int th_dialog_content_open_android_market_failed = 2131821177;

    public static final int th_dialog_msg_rate_stars = 2131821179;
    public static final int th_dialog_msg_rate_stars_5_stars = 2131821180;
    public static final int th_dialog_title_rate_stars = 2131821181;
    public static final int th_dialog_what_is_new_title = 2131821182;
    public static final int th_percentage_text = 2131821183;
    public static final int th_thinklist_item_toggle_off = 2131821184;
    public static final int th_thinklist_item_toggle_on = 2131821185;
    public static final int th_toast_press_again_to_exit = 2131821186;
    public static final int th_toast_rate_stars_not_rated = 2131821187;
    public static final int th_try = 2131821188;
    public static final int the_end = 2131821189;
    public static final int theme = 2131821190;
    public static final int tips = 2131821191;

    /**
     * today 2131821228 follows tips 2131821191 after a gap of 36 values.
     */
    public static final int today = 2131821228;

    public static final int transfer = 2131821230;
    public static final int transferring = 2131821231;

    public static final int trial = 2131821234;
    public static final int trial_license_expired = 2131821235;
    public static final int try_finding_back = 2131821236;
    public static final int try_for_free = 2131821237;

    public static final int try_now = 2131821239;

    /**
     * turn_off 2131821277 follows try_now 2131821239, and the values from there through unverified
     * 2131821288 are consecutive.
     */
    public static final int turn_off = 2131821277;
    public static final int tutorial = 2131821278;
    public static final int type = 2131821279;
    public static final int undo = 2131821280;
    public static final int unhide = 2131821281;
    public static final int unhide_all = 2131821282;
    public static final int unhide_to = 2131821283;
    public static final int unhiding = 2131821284;
    public static final int unknown = 2131821285;
    public static final int unlink = 2131821286;
    public static final int unlinking = 2131821287;
    public static final int unverified = 2131821288;

    /**
     * updating 2131821291 comes directly after the two update fields that the static block sets to
     * 2131821289 and 2131821290.
     */
    public static final int updating = 2131821291;
    public static final int upgrade_now = 2131821293;

    public static final int upgrade_to_pro = 2131821295;
    public static final int upload = 2131821296;
    public static final int upload_log = 2131821297;
    public static final int uploaded_number = 2131821298;
    public static final int use_another = 2131821299;
    public static final int verified = 2131821300;
    public static final int verify = 2131821301;
    public static final int verify_pro_license = 2131821302;
    public static final int verifying = 2131821303;

    public static final int video = 2131821305;
    public static final int view = 2131821306;
    public static final int view_detail = 2131821307;
    public static final int view_more = 2131821308;

    public static final int volume_down = 2131821310;
    public static final int volume_up = 2131821311;
    public static final int vpn = 2131821312;

    /**
     * Although every field holds a plain int, Java does not stop one of these ids being passed
     * where an unrelated int is expected. Only the name at the call site shows which id is meant.
     */
    public static final int watch_video = 2131821314;
    public static final int watch_video_guide = 2131821315;
    public static final int whatsnew = 2131821316;
    public static final int yes = 2131821317;
    public static final int yesterday = 2131821318;
    public static final int your_email = 2131821319;

    /**
     * These eight fields have no initialiser, so they are blank finals, and the static block must
     * assign each exactly once. They are not constant variables, so they cannot be used as switch
     * case labels. Each read goes through the field at run time, which runs StringIds class
     * initialisation on first use.
     */
    public static final int update_title_with_version;
    public static final int update;

    public static final int skip;

    public static final int not_now;

    public static final int install;
    public static final int notification_message_downloading_new_version;
    public static final int dialog_message_update_new_version;

    public static final int exit;

    static {
        // Every value set here falls into a gap of the sorted list above, so all ids in the class
        // stay distinct. For example, update 2131821289 and update_title_with_version 2131821290
        // fill the space between unverified 2131821288 and updating 2131821291. The assignments
        // are in name order, and their values also rise in that order.
        dialog_message_update_new_version = 2131820757;
        exit = 2131820827;
        install = 2131820932;
        not_now = 2131821030;
        notification_message_downloading_new_version = 2131821032;
        skip = 2131821131;
        update = 2131821289;
        update_title_with_version = 2131821290;
    }
}
