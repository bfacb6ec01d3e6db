package com.kwai.chat.sdk;

public final class R {
  private R() {}

  public static final class attr {
    public static final int font = 2130969074;

    public static final int fontProviderAuthority = 2130969077;

    public static final int fontProviderCerts = 2130969078;

    public static final int fontProviderFetchStrategy = 2130969079;

    public static final int fontProviderFetchTimeout = 2130969080;

    public static final int fontProviderPackage = 2130969081;

    public static final int fontProviderQuery = 2130969082;

    public static final int fontStyle = 2130969084;

    public static final int fontWeight = 2130969088;

    private attr() {}
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;

    private bool() {}
  }

  public static final class color {
    public static final int notification_action_color_filter = 2131100162;

    public static final int notification_icon_bg_color = 2131100163;

    public static final int ripple_material_light = 2131100232;

    public static final int secondary_text_default_material_light = 2131100234;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131165309;

    public static final int compat_button_inset_vertical_material = 2131165310;

    public static final int compat_button_padding_horizontal_material = 2131165311;

    public static final int compat_button_padding_vertical_material = 2131165312;

    public static final int compat_control_corner_material = 2131165313;

    public static final int notification_action_icon_size = 2131165864;

    public static final int notification_action_text_size = 2131165865;

    public static final int notification_big_circle_margin = 2131165866;

    public static final int notification_content_margin_start = 2131165867;

    public static final int notification_large_icon_height = 2131165868;

    public static final int notification_large_icon_width = 2131165869;

    public static final int notification_main_column_padding_top = 2131165870;

    public static final int notification_media_narrow_margin = 2131165871;

    public static final int notification_right_icon_size = 2131165872;

    public static final int notification_right_side_padding_top = 2131165873;

    public static final int notification_small_icon_background_padding = 2131165874;

    public static final int notification_small_icon_size_as_large = 2131165875;

    public static final int notification_subtext_size = 2131165876;

    public static final int notification_top_pad = 2131165877;

    public static final int notification_top_pad_large_text = 2131165878;

    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 2131231225;

    public static final int notification_bg = 2131231226;

    public static final int notification_bg_low = 2131231227;

    public static final int notification_bg_low_normal = 2131231228;

    public static final int notification_bg_low_pressed = 2131231229;

    public static final int notification_bg_normal = 2131231230;

    public static final int notification_bg_normal_pressed = 2131231231;

    public static final int notification_icon_background = 2131231232;

    public static final int notification_template_icon_bg = 2131231233;

    public static final int notification_template_icon_low_bg = 2131231234;

    public static final int notification_tile_bg = 2131231235;

    public static final int notify_panel_notification_icon_bg = 2131231236;

    public static final int shape_dialog_azeroth_sdk_upgrade = 2131231301;

    private drawable() {}
  }

  public static final class id {
    public static final int action_container = 2131296366;

    public static final int action_divider = 2131296368;

    public static final int action_image = 2131296369;

    public static final int action_text = 2131296375;

    public static final int actions = 2131296377;

    public static final int async = 2131296409;

    public static final int blocking = 2131296435;

    public static final int chronometer = 2131296518;

    public static final int forever = 2131296784;

    public static final int icon = 2131296841;

    public static final int icon_group = 2131296842;

    public static final int info = 2131296855;

    public static final int italic = 2131296860;

    public static final int line1 = 2131296928;

    public static final int line3 = 2131296929;

    public static final int normal = 2131297086;

    public static final int notification_background = 2131297087;

    public static final int notification_main_column = 2131297088;

    public static final int notification_main_column_container = 2131297089;

    public static final int right_icon = 2131297201;

    public static final int right_side = 2131297202;

    public static final int text = 2131297361;

    public static final int text2 = 2131297362;

    public static final int time = 2131297380;

    public static final int title = 2131297384;

    private id() {}
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 2131361828;

    private integer() {}
  }

  public static final class layout {
    public static final int notification_action = 2131493131;

    public static final int notification_action_tombstone = 2131493132;

    public static final int notification_template_custom_big = 2131493139;

    public static final int notification_template_icon_group = 2131493140;

    public static final int notification_template_part_chronometer = 2131493144;

    public static final int notification_template_part_time = 2131493145;

    private layout() {}
  }

  public static final class raw {
    public static final int in_ca = 2131689472;

    public static final int out_ca = 2131689473;

    public static final int root_ca = 2131689474;

    private raw() {}
  }

  public static final class string {
    public static final int app_name = 2131755048;

    public static final int im_core_name = 2131755186;

    public static final int status_bar_notification_info_overflow = 2131755535;

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131820921;

    public static final int TextAppearance_Compat_Notification_Info = 2131820922;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131820924;

    public static final int TextAppearance_Compat_Notification_Time = 2131820927;

    public static final int TextAppearance_Compat_Notification_Title = 2131820929;

    public static final int Widget_Compat_NotificationActionContainer = 2131821192;

    public static final int Widget_Compat_NotificationActionText = 2131821193;

    private style() {}
  }

  public static final class styleable {
    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int FontFamily_fontProviderSystemFontFamily = 6;

    public static final int[] FontFamily = {
      2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083
    };

    public static final int[] FontFamilyFont = {
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130969074,
      2130969084,
      2130969087,
      2130969088,
      2130969918
    };

    private styleable() {}
  }
}
