package com.garvovio.lfframeset;

/*************************************************
 * 
 *  Auto generated R, you are forbidden to modify this file!!!!!!!!
 **************************************************/
public final class R {
    public static final class anim {
        public static final int loading_animation = 0x7f040006;
    }
    public static final class attr {
        public static final int centered = 0x7f010074;
        public static final int clipPadding = 0x7f01007f;
        public static final int fadeDelay = 0x7f01008b;
        public static final int fadeLength = 0x7f01008c;
        public static final int fades = 0x7f01008a;
        public static final int fillColor = 0x7f010078;
        public static final int footerColor = 0x7f010080;
        public static final int footerIndicatorHeight = 0x7f010083;
        public static final int footerIndicatorStyle = 0x7f010082;
        public static final int footerIndicatorUnderlinePadding = 0x7f010084;
        public static final int footerLineHeight = 0x7f010081;
        public static final int footerPadding = 0x7f010085;
        public static final int gapWidth = 0x7f01007e;
        public static final int linePosition = 0x7f010086;
        public static final int lineWidth = 0x7f01007d;
        public static final int pageColor = 0x7f010079;
        public static final int radius = 0x7f01007a;
        public static final int selectedBold = 0x7f010087;
        public static final int selectedColor = 0x7f010075;
        public static final int snap = 0x7f01007b;
        public static final int strokeColor = 0x7f01007c;
        public static final int strokeWidth = 0x7f010076;
        public static final int titlePadding = 0x7f010088;
        public static final int topPadding = 0x7f010089;
        public static final int unselectedColor = 0x7f010077;
        public static final int vpiCirclePageIndicatorStyle = 0x7f01006e;
        public static final int vpiIconPageIndicatorStyle = 0x7f01006f;
        public static final int vpiLinePageIndicatorStyle = 0x7f010070;
        public static final int vpiTabPageIndicatorStyle = 0x7f010072;
        public static final int vpiTitlePageIndicatorStyle = 0x7f010071;
        public static final int vpiUnderlinePageIndicatorStyle = 0x7f010073;
    }
    public static final class bool {
        public static final int default_circle_indicator_centered = 0x7f050006;
        public static final int default_circle_indicator_snap = 0x7f050007;
        public static final int default_line_indicator_centered = 0x7f050008;
        public static final int default_title_indicator_selected_bold = 0x7f050009;
        public static final int default_underline_indicator_fades = 0x7f05000a;
    }
    public static final class color {
        public static final int default_circle_indicator_fill_color = 0x7f06000b;
        public static final int default_circle_indicator_page_color = 0x7f06000c;
        public static final int default_circle_indicator_stroke_color = 0x7f06000d;
        public static final int default_line_indicator_selected_color = 0x7f06000e;
        public static final int default_line_indicator_unselected_color = 0x7f06000f;
        public static final int default_title_indicator_footer_color = 0x7f060010;
        public static final int default_title_indicator_selected_color = 0x7f060011;
        public static final int default_title_indicator_text_color = 0x7f060012;
        public static final int default_underline_indicator_selected_color = 0x7f060013;
        public static final int vpi__background_holo_dark = 0x7f060003;
        public static final int vpi__background_holo_light = 0x7f060004;
        public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f060007;
        public static final int vpi__bright_foreground_disabled_holo_light = 0x7f060008;
        public static final int vpi__bright_foreground_holo_dark = 0x7f060005;
        public static final int vpi__bright_foreground_holo_light = 0x7f060006;
        public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f060009;
        public static final int vpi__bright_foreground_inverse_holo_light = 0x7f06000a;
        public static final int vpi__dark_theme = 0x7f060019;
        public static final int vpi__light_theme = 0x7f06001a;
    }
    public static final class dimen {
        public static final int default_circle_indicator_radius = 0x7f070015;
        public static final int default_circle_indicator_stroke_width = 0x7f070016;
        public static final int default_line_indicator_gap_width = 0x7f070018;
        public static final int default_line_indicator_line_width = 0x7f070017;
        public static final int default_line_indicator_stroke_width = 0x7f070019;
        public static final int default_title_indicator_clip_padding = 0x7f07001a;
        public static final int default_title_indicator_footer_indicator_height = 0x7f07001c;
        public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f07001d;
        public static final int default_title_indicator_footer_line_height = 0x7f07001b;
        public static final int default_title_indicator_footer_padding = 0x7f07001e;
        public static final int default_title_indicator_text_size = 0x7f07001f;
        public static final int default_title_indicator_title_padding = 0x7f070020;
        public static final int default_title_indicator_top_padding = 0x7f070021;
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f020072;
        public static final int loading = 0x7f020074;
        public static final int loading2 = 0x7f020075;
        public static final int loading_background = 0x7f020076;
        public static final int refresh_arrow_down = 0x7f020084;
        public static final int refresh_arrow_up = 0x7f020085;
        public static final int vpi__tab_indicator = 0x7f02008a;
        public static final int vpi__tab_selected_focused_holo = 0x7f02008b;
        public static final int vpi__tab_selected_holo = 0x7f02008c;
        public static final int vpi__tab_selected_pressed_holo = 0x7f02008d;
        public static final int vpi__tab_unselected_focused_holo = 0x7f02008e;
        public static final int vpi__tab_unselected_holo = 0x7f02008f;
        public static final int vpi__tab_unselected_pressed_holo = 0x7f020090;
        public static final int xlistview_arrow = 0x7f020091;
    }
    public static final class id {
        public static final int bottom = 0x7f09001c;
        public static final int dialog_view = 0x7f090079;
        public static final int img = 0x7f09007a;
        public static final int indicator = 0x7f090086;
        public static final int none = 0x7f090019;
        public static final int progress = 0x7f090087;
        public static final int refresh_hint = 0x7f090088;
        public static final int refresh_time = 0x7f090089;
        public static final int tipTextView = 0x7f09007b;
        public static final int top = 0x7f09001d;
        public static final int triangle = 0x7f09001a;
        public static final int underline = 0x7f09001b;
        public static final int xlistview_footer_content = 0x7f0900ae;
        public static final int xlistview_footer_hint_textview = 0x7f0900b0;
        public static final int xlistview_footer_progressbar = 0x7f0900af;
        public static final int xlistview_header_arrow = 0x7f0900b5;
        public static final int xlistview_header_content = 0x7f0900b1;
        public static final int xlistview_header_hint_textview = 0x7f0900b3;
        public static final int xlistview_header_progressbar = 0x7f0900b6;
        public static final int xlistview_header_text = 0x7f0900b2;
        public static final int xlistview_header_time = 0x7f0900b4;
    }
    public static final class integer {
        public static final int default_circle_indicator_orientation = 0x7f080001;
        public static final int default_title_indicator_footer_indicator_style = 0x7f080002;
        public static final int default_title_indicator_line_position = 0x7f080003;
        public static final int default_underline_indicator_fade_delay = 0x7f080004;
        public static final int default_underline_indicator_fade_length = 0x7f080005;
    }
    public static final class layout {
        public static final int loading_dialog = 0x7f030024;
        public static final int refresh_top_item = 0x7f030026;
        public static final int xlistview_footer = 0x7f030036;
        public static final int xlistview_header = 0x7f030037;
    }
    public static final class string {
        public static final int hello = 0x7f0a0013;
        public static final int refresh_down_text = 0x7f0a0014;
        public static final int refresh_release_text = 0x7f0a0015;
        public static final int toast_text = 0x7f0a0016;
        public static final int xlistview_footer_hint_normal = 0x7f0a0011;
        public static final int xlistview_footer_hint_ready = 0x7f0a0012;
        public static final int xlistview_header_hint_loading = 0x7f0a000f;
        public static final int xlistview_header_hint_normal = 0x7f0a000d;
        public static final int xlistview_header_hint_ready = 0x7f0a000e;
        public static final int xlistview_header_last_time = 0x7f0a0010;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f0b008b;
        public static final int AppTheme = 0x7f0b008c;
        public static final int TextAppearance_TabPageIndicator = 0x7f0b0091;
        public static final int Theme_PageIndicatorDefaults = 0x7f0b008e;
        public static final int Widget = 0x7f0b008f;
        public static final int Widget_IconPageIndicator = 0x7f0b0092;
        public static final int Widget_TabPageIndicator = 0x7f0b0090;
        public static final int progress_style_dialog = 0x7f0b008d;
    }
    public static final class styleable {
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius = 6;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;
        public static final int CirclePageIndicator_strokeWidth = 3;
        public static final int[] CirclePageIndicator = {
            0x010100c4, 0x010100d4, 0x7f010074, 0x7f010076,
            0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b,
            0x7f01007c
        };
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_gapWidth = 6;
        public static final int LinePageIndicator_lineWidth = 5;
        public static final int LinePageIndicator_selectedColor = 2;
        public static final int LinePageIndicator_strokeWidth = 3;
        public static final int LinePageIndicator_unselectedColor = 4;
        public static final int[] LinePageIndicator = {
            0x010100d4, 0x7f010074, 0x7f010075, 0x7f010076,
            0x7f010077, 0x7f01007d, 0x7f01007e
        };
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_clipPadding = 4;
        public static final int TitlePageIndicator_footerColor = 5;
        public static final int TitlePageIndicator_footerIndicatorHeight = 8;
        public static final int TitlePageIndicator_footerIndicatorStyle = 7;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
        public static final int TitlePageIndicator_footerLineHeight = 6;
        public static final int TitlePageIndicator_footerPadding = 10;
        public static final int TitlePageIndicator_linePosition = 11;
        public static final int TitlePageIndicator_selectedBold = 12;
        public static final int TitlePageIndicator_selectedColor = 3;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;
        public static final int[] TitlePageIndicator = {
            0x01010095, 0x01010098, 0x010100d4, 0x7f010075,
            0x7f01007f, 0x7f010080, 0x7f010081, 0x7f010082,
            0x7f010083, 0x7f010084, 0x7f010085, 0x7f010086,
            0x7f010087, 0x7f010088, 0x7f010089
        };
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 3;
        public static final int UnderlinePageIndicator_fadeLength = 4;
        public static final int UnderlinePageIndicator_fades = 2;
        public static final int UnderlinePageIndicator_selectedColor = 1;
        public static final int[] UnderlinePageIndicator = {
            0x010100d4, 0x7f010075, 0x7f01008a, 0x7f01008b,
            0x7f01008c
        };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        public static final int[] ViewPagerIndicator = {
            0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071,
            0x7f010072, 0x7f010073
        };
    }
}
