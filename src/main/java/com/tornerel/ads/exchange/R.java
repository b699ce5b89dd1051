package com.tornerel.ads.exchange;

public final class R {
  public static final class attr {
    public static final int font = 0x7f04017a;
    public static final int fontProviderAuthority = 0x7f04017c;
    public static final int fontProviderCerts = 0x7f04017d;
    public static final int fontProviderFetchStrategy = 0x7f04017e;
    public static final int fontProviderFetchTimeout = 0x7f04017f;
    public static final int fontProviderPackage = 0x7f040180;
    public static final int fontProviderQuery = 0x7f040181;
    public static final int fontStyle = 0x7f040182;
    public static final int fontWeight = 0x7f040184;
  }
  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 0x7f050000;
  }
  public static final class color {
    public static final int choc_button_bg_color = 0x7f06003f;

    public static final int choc_button_text_color = 0x7f060040;

    public static final int notification_action_color_filter = 0x7f0600e9;

    public static final int notification_icon_bg_color = 0x7f0600ea;

    public static final int notification_material_background_media_default_color = 0x7f0600eb;

    public static final int primary_text_default_material_dark = 0x7f0600f2;

    public static final int ripple_material_light = 0x7f0600fb;

    public static final int secondary_text_default_material_dark = 0x7f0600ff;

    public static final int secondary_text_default_material_light = 0x7f060100;
  }
  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f07005c;

    public static final int compat_button_inset_vertical_material = 0x7f07005d;

    public static final int compat_button_padding_horizontal_material = 0x7f07005e;

    public static final int compat_button_padding_vertical_material = 0x7f07005f;

    public static final int compat_control_corner_material = 0x7f070060;

    public static final int notification_action_icon_size = 0x7f07014d;

    public static final int notification_action_text_size = 0x7f07014e;

    public static final int notification_big_circle_margin = 0x7f07014f;

    public static final int notification_content_margin_start = 0x7f070150;

    public static final int notification_large_icon_height = 0x7f070151;

    public static final int notification_large_icon_width = 0x7f070152;

    public static final int notification_main_column_padding_top = 0x7f070153;

    public static final int notification_media_narrow_margin = 0x7f070154;

    public static final int notification_right_icon_size = 0x7f070155;

    public static final int notification_right_side_padding_top = 0x7f070156;

    public static final int notification_small_icon_background_padding = 0x7f070157;

    public static final int notification_small_icon_size_as_large = 0x7f070158;

    public static final int notification_subtext_size = 0x7f070159;

    public static final int notification_top_pad = 0x7f07015a;

    public static final int notification_top_pad_large_text = 0x7f07015b;
  }
  public static final class drawable {
    public static final int ic_tornerel_ads_exchange_close = 0x7f080102;

    public static final int ic_tornerel_ads_exchange_pause = 0x7f080103;

    public static final int ic_tornerel_ads_exchange_volume_off = 0x7f080104;

    public static final int ic_tornerel_ads_exchange_volume_on = 0x7f080105;

    public static final int notification_action_background = 0x7f080181;

    public static final int notification_bg = 0x7f080182;

    public static final int notification_bg_low = 0x7f080183;

    public static final int notification_bg_low_normal = 0x7f080184;

    public static final int notification_bg_low_pressed = 0x7f080185;

    public static final int notification_bg_normal = 0x7f080186;

    public static final int notification_bg_normal_pressed = 0x7f080187;

    public static final int notification_icon_background = 0x7f080188;

    public static final int notification_template_icon_bg = 0x7f080189;

    public static final int notification_template_icon_low_bg = 0x7f08018a;

    public static final int notification_tile_bg = 0x7f08018b;

    public static final int notify_panel_notification_icon_bg = 0x7f08018c;

    public static final int tornerel_ads_exchange_volume_bg = 0x7f0801bf;
  }
  public static final class id {
    public static final int action0 = 0x7f090042;

    public static final int action_container = 0x7f09004a;

    public static final int action_divider = 0x7f09004c;

    public static final int action_image = 0x7f09004d;

    public static final int action_text = 0x7f090053;

    public static final int actions = 0x7f090054;

    public static final int async = 0x7f090071;

    public static final int blocking = 0x7f090076;

    public static final int cancel_action = 0x7f0900a1;

    public static final int choc_close_ads = 0x7f0900b4;

    public static final int choc_count_down = 0x7f0900b5;

    public static final int chronometer = 0x7f0900b6;

    public static final int end_padder = 0x7f0900de;

    public static final int forever = 0x7f090117;

    public static final int icon = 0x7f09012a;

    public static final int icon_group = 0x7f09012b;

    public static final int imageView_endCover = 0x7f090130;

    public static final int imageView_mute = 0x7f090131;

    public static final int imageview_close = 0x7f090132;

    public static final int info = 0x7f090133;

    public static final int italic = 0x7f090135;

    public static final int line1 = 0x7f09019f;

    public static final int line3 = 0x7f0901a0;

    public static final int media_actions = 0x7f0901b9;

    public static final int media_view_mute = 0x7f0901ba;

    public static final int media_view_pause = 0x7f0901bb;

    public static final int media_view_progress = 0x7f0901bc;

    public static final int media_view_videoView = 0x7f0901bd;

    public static final int normal = 0x7f0901e8;

    public static final int notification_background = 0x7f0901e9;

    public static final int notification_main_column = 0x7f0901ea;

    public static final int notification_main_column_container = 0x7f0901eb;

    public static final int right_icon = 0x7f09020d;

    public static final int right_side = 0x7f09020e;

    public static final int roundProgressBar = 0x7f09022f;

    public static final int status_bar_latest_event_content = 0x7f090260;

    public static final int text = 0x7f090281;

    public static final int text2 = 0x7f090282;

    public static final int textView_time = 0x7f090287;

    public static final int time = 0x7f0902af;

    public static final int title = 0x7f0902b1;

    public static final int videoView = 0x7f09039d;
  }
  public static final class integer {
    public static final int cancel_button_image_alpha = 0x7f0a0004;

    public static final int status_bar_notification_info_maxnum = 0x7f0a0016;
  }
  public static final class layout {
    public static final int activity_tornerel_ads_exchange_vast = 0x7f0c0033;

    public static final int notification_action = 0x7f0c009b;

    public static final int notification_action_tombstone = 0x7f0c009c;

    public static final int notification_media_action = 0x7f0c009e;

    public static final int notification_media_cancel_action = 0x7f0c009f;

    public static final int notification_template_big_media = 0x7f0c00a0;

    public static final int notification_template_big_media_custom = 0x7f0c00a1;

    public static final int notification_template_big_media_narrow = 0x7f0c00a2;

    public static final int notification_template_big_media_narrow_custom = 0x7f0c00a3;

    public static final int notification_template_custom_big = 0x7f0c00a4;

    public static final int notification_template_icon_group = 0x7f0c00a5;

    public static final int notification_template_lines_media = 0x7f0c00a6;

    public static final int notification_template_media = 0x7f0c00a7;

    public static final int notification_template_media_custom = 0x7f0c00a8;

    public static final int notification_template_part_chronometer = 0x7f0c00a9;

    public static final int notification_template_part_time = 0x7f0c00aa;

    public static final int tornerel_ads_mediaview_layout = 0x7f0c00b2;

    public static final int tornerel_ads_mute_layout = 0x7f0c00b3;

    public static final int tornerel_ads_timer_layout = 0x7f0c00c1;
  }
  public static final class string {
    public static final int status_bar_notification_info_overflow = 0x7f110251;
  }
  public static final class style {
    public static final int TextAppearance_Compat_Notification = 0x7f1201a0;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f1201a1;

    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f1201a2;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f1201a3;

    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f1201a4;

    public static final int TextAppearance_Compat_Notification_Media = 0x7f1201a5;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f1201a6;

    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f1201a7;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f1201a8;

    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f1201a9;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f12028f;

    public static final int Widget_Compat_NotificationActionText = 0x7f120290;
  }
  public static final class styleable {
    public static final int[] FontFamily = {
      0x7f04017c, 0x7f04017d, 0x7f04017e, 0x7f04017f,
      0x7f040180, 0x7f040181
    };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
      0x01010570, 0x7f04017a, 0x7f040182, 0x7f040183,
      0x7f040184, 0x7f04036b
    };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;
  }
}
