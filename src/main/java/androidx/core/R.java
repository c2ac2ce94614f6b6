package androidx.core;

public final class R {
  private R() {}

  public static final class attr {
    public static final int alpha = 2130903041;
    public static final int font = 2130903097;
    public static final int fontProviderAuthority = 2130903098;
    public static final int fontProviderCerts = 2130903099;
    public static final int fontProviderFetchStrategy = 2130903100;
    public static final int fontProviderFetchTimeout = 2130903101;
    public static final int fontProviderPackage = 2130903102;
    public static final int fontProviderQuery = 2130903103;
    public static final int fontStyle = 2130903104;
    public static final int fontVariationSettings = 2130903105;
    public static final int fontWeight = 2130903106;
    public static final int ttcIndex = 2130903261;
    private attr() {}
  }

  public static final class color {
    public static final int notification_action_color_filter = 2130968640;
    public static final int notification_icon_bg_color = 2130968641;
    public static final int ripple_material_light = 2130968644;
    public static final int secondary_text_default_material_light = 2130968646;
    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131034116;
    public static final int compat_button_inset_vertical_material = 2131034117;
    public static final int compat_button_padding_horizontal_material = 2131034118;
    public static final int compat_button_padding_vertical_material = 2131034119;
    public static final int compat_control_corner_material = 2131034120;
    public static final int compat_notification_large_icon_max_height = 2131034121;
    public static final int compat_notification_large_icon_max_width = 2131034122;
    public static final int notification_action_icon_size = 2131034369;
    public static final int notification_action_text_size = 2131034370;
    public static final int notification_big_circle_margin = 2131034371;
    public static final int notification_content_margin_start = 2131034372;
    public static final int notification_large_icon_height = 2131034373;
    public static final int notification_large_icon_width = 2131034374;
    public static final int notification_main_column_padding_top = 2131034375;
    public static final int notification_media_narrow_margin = 2131034376;
    public static final int notification_right_icon_size = 2131034377;
    public static final int notification_right_side_padding_top = 2131034378;
    public static final int notification_small_icon_background_padding = 2131034379;
    public static final int notification_small_icon_size_as_large = 2131034380;
    public static final int notification_subtext_size = 2131034381;
    public static final int notification_top_pad = 2131034382;
    public static final int notification_top_pad_large_text = 2131034383;
    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 2131099740;
    public static final int notification_bg = 2131099741;
    public static final int notification_bg_low = 2131099742;
    public static final int notification_bg_low_normal = 2131099743;
    public static final int notification_bg_low_pressed = 2131099744;
    public static final int notification_bg_normal = 2131099745;
    public static final int notification_bg_normal_pressed = 2131099746;
    public static final int notification_icon_background = 2131099747;
    public static final int notification_template_icon_bg = 2131099748;
    public static final int notification_template_icon_low_bg = 2131099749;
    public static final int notification_tile_bg = 2131099750;
    public static final int notify_panel_notification_icon_bg = 2131099751;
    private drawable() {}
  }

  public static final class id {
    public static final int action_container = 2131230734;
    public static final int action_divider = 2131230735;
    public static final int action_image = 2131230739;
    public static final int action_text = 2131230741;
    public static final int actions = 2131230742;
    public static final int async = 2131230768;
    public static final int blocking = 2131230779;
    public static final int chronometer = 2131230797;
    public static final int forever = 2131230845;
    public static final int icon = 2131230874;
    public static final int icon_group = 2131230875;
    public static final int info = 2131230878;
    public static final int italic = 2131230884;
    public static final int line1 = 2131230921;
    public static final int line3 = 2131230922;
    public static final int normal = 2131230956;
    public static final int notification_background = 2131230957;
    public static final int notification_main_column = 2131230958;
    public static final int notification_main_column_container = 2131230959;
    public static final int right_icon = 2131230985;
    public static final int right_side = 2131230986;
    public static final int tag_transition_group = 2131231110;
    public static final int tag_unhandled_key_event_manager = 2131231111;
    public static final int tag_unhandled_key_listeners = 2131231112;
    public static final int text = 2131231113;
    public static final int text2 = 2131231114;
    public static final int time = 2131231122;
    public static final int title = 2131231123;
    private id() {}
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 2131296293;
    private integer() {}
  }

  public static final class layout {
    public static final int notification_action = 2131361858;
    public static final int notification_action_tombstone = 2131361859;
    public static final int notification_template_custom_big = 2131361866;
    public static final int notification_template_icon_group = 2131361867;
    public static final int notification_template_part_chronometer = 2131361871;
    public static final int notification_template_part_time = 2131361872;
    private layout() {}
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 2131624040;
    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131689473;
    public static final int TextAppearance_Compat_Notification_Info = 2131689474;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131689476;
    public static final int TextAppearance_Compat_Notification_Time = 2131689479;
    public static final int TextAppearance_Compat_Notification_Title = 2131689481;
    public static final int Widget_Compat_NotificationActionContainer = 2131689518;
    public static final int Widget_Compat_NotificationActionText = 2131689519;
    private style() {}
  }

  public static final class styleable {
    public static final int ColorStateListItem_alpha = 2;
    public static final int ColorStateListItem_android_alpha = 1;
    public static final int ColorStateListItem_android_color = 0;
    public static final int[] ColorStateListItem = {
      0x010101a5, 0x0101031f, 0x7f030001
    };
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
    public static final int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f030039,
      0x7f030040, 0x7f030041, 0x7f030042, 0x7f0300dd
    };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int[] FontFamily = {
      0x7f03003a, 0x7f03003b, 0x7f03003c, 0x7f03003d, 0x7f03003e, 0x7f03003f
    };
    public static final int GradientColorItem_android_color = 0;
    public static final int GradientColorItem_android_offset = 1;
    public static final int[] GradientColorItem = {
      0x010101a5, 0x01010514
    };
    public static final int GradientColor_android_centerColor = 7;
    public static final int GradientColor_android_centerX = 3;
    public static final int GradientColor_android_centerY = 4;
    public static final int GradientColor_android_endColor = 1;
    public static final int GradientColor_android_endX = 10;
    public static final int GradientColor_android_endY = 11;
    public static final int GradientColor_android_gradientRadius = 5;
    public static final int GradientColor_android_startColor = 0;
    public static final int GradientColor_android_startX = 8;
    public static final int GradientColor_android_startY = 9;
    public static final int GradientColor_android_tileMode = 6;
    public static final int GradientColor_android_type = 2;
    public static final int[] GradientColor = {
      0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3,
      0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511,
      0x01010512, 0x01010513
    };
    private styleable() {}
  }
}
