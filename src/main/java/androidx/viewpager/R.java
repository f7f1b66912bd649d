package androidx.viewpager;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int alpha = 2130903081;
        public static int font = 2130903273;
        public static int fontProviderAuthority = 2130903275;
        public static int fontProviderCerts = 2130903276;
        public static int fontProviderFetchStrategy = 2130903278;
        public static int fontProviderFetchTimeout = 2130903279;
        public static int fontProviderPackage = 2130903280;
        public static int fontProviderQuery = 2130903281;
        public static int fontStyle = 2130903283;
        public static int fontVariationSettings = 2130903284;
        public static int fontWeight = 2130903285;
        public static int ttcIndex = 2130903596;
    }

    public static final class color {
        private color() {}

        public static int notification_action_color_filter = 2131034242;
        public static int notification_icon_bg_color = 2131034243;
        public static int ripple_material_light = 2131034259;
        public static int secondary_text_default_material_light = 2131034261;
    }

    public static final class dimen {
        private dimen() {}

        public static int compat_button_inset_horizontal_material = 2131099734;
        public static int compat_button_inset_vertical_material = 2131099735;
        public static int compat_button_padding_horizontal_material = 2131099736;
        public static int compat_button_padding_vertical_material = 2131099737;
        public static int compat_control_corner_material = 2131099738;
        public static int compat_notification_large_icon_max_height = 2131099739;
        public static int compat_notification_large_icon_max_width = 2131099740;
        public static int notification_action_icon_size = 2131099849;
        public static int notification_action_text_size = 2131099850;
        public static int notification_big_circle_margin = 2131099851;
        public static int notification_content_margin_start = 2131099852;
        public static int notification_large_icon_height = 2131099853;
        public static int notification_large_icon_width = 2131099854;
        public static int notification_main_column_padding_top = 2131099855;
        public static int notification_media_narrow_margin = 2131099856;
        public static int notification_right_icon_size = 2131099857;
        public static int notification_right_side_padding_top = 2131099858;
        public static int notification_small_icon_background_padding = 2131099859;
        public static int notification_small_icon_size_as_large = 2131099860;
        public static int notification_subtext_size = 2131099861;
        public static int notification_top_pad = 2131099862;
        public static int notification_top_pad_large_text = 2131099863;
    }

    public static final class drawable {
        private drawable() {}

        public static int notification_action_background = 2131165339;
        public static int notification_bg = 2131165340;
        public static int notification_bg_low = 2131165341;
        public static int notification_bg_low_normal = 2131165342;
        public static int notification_bg_low_pressed = 2131165343;
        public static int notification_bg_normal = 2131165344;
        public static int notification_bg_normal_pressed = 2131165345;
        public static int notification_icon_background = 2131165346;
        public static int notification_template_icon_bg = 2131165348;
        public static int notification_template_icon_low_bg = 2131165349;
        public static int notification_tile_bg = 2131165350;
        public static int notify_panel_notification_icon_bg = 2131165351;
    }

    public static final class id {
        private id() {}

        public static int action_container = 2131230767;
        public static int action_divider = 2131230769;
        public static int action_image = 2131230770;
        public static int action_text = 2131230776;
        public static int actions = 2131230777;
        public static int async = 2131230786;
        public static int blocking = 2131230790;
        public static int chronometer = 2131230811;
        public static int forever = 2131230861;
        public static int icon = 2131230872;
        public static int icon_group = 2131230873;
        public static int info = 2131230879;
        public static int italic = 2131230881;
        public static int line1 = 2131230887;
        public static int line3 = 2131230888;
        public static int normal = 2131230908;
        public static int notification_background = 2131230909;
        public static int notification_main_column = 2131230910;
        public static int notification_main_column_container = 2131230911;
        public static int right_icon = 2131230930;
        public static int right_side = 2131230931;
        public static int tag_transition_group = 2131230993;
        public static int tag_unhandled_key_event_manager = 2131230994;
        public static int tag_unhandled_key_listeners = 2131230995;
        public static int text = 2131230997;
        public static int text2 = 2131230998;
        public static int time = 2131231008;
        public static int title = 2131231009;
    }

    public static final class integer {
        private integer() {}

        public static int status_bar_notification_info_maxnum = 2131296275;
    }

    public static final class layout {
        private layout() {}

        public static int notification_action = 2131427386;
        public static int notification_action_tombstone = 2131427387;
        public static int notification_template_custom_big = 2131427394;
        public static int notification_template_icon_group = 2131427395;
        public static int notification_template_part_chronometer = 2131427399;
        public static int notification_template_part_time = 2131427400;
    }

    public static final class string {
        private string() {}

        public static int status_bar_notification_info_overflow = 2131624082;
    }

    public static final class style {
        private style() {}

        public static int TextAppearance_Compat_Notification = 2131689766;
        public static int TextAppearance_Compat_Notification_Info = 2131689767;
        public static int TextAppearance_Compat_Notification_Line2 = 2131689769;
        public static int TextAppearance_Compat_Notification_Time = 2131689772;
        public static int TextAppearance_Compat_Notification_Title = 2131689774;
        public static int Widget_Compat_NotificationActionContainer = 2131689948;
        public static int Widget_Compat_NotificationActionText = 2131689949;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] ColorStateListItem = new int[] {
            16843173,
            16843551,
            16844359,
            2130903081,
            2130903333
        };
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int[] FontFamily = new int[] {
            2130903275,
            2130903276,
            2130903277,
            2130903278,
            2130903279,
            2130903280,
            2130903281,
            2130903282
        };
        public static int FontFamilyFont_android_font = 0;
        public static int[] FontFamilyFont = new int[] {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130903273,
            2130903283,
            2130903284,
            2130903285,
            2130903596
        };
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int[] GradientColor = new int[] {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
        };
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int[] GradientColorItem = new int[] {
            16843173,
            16844052
        };
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
    }
}
