package com.galvotec.fybaseapp;

public final class R {
    private R() {}

    public static final class anim {
        public static final int page_slide_in_left = 2130772002;
        public static final int page_slide_in_right = 2130772003;
        public static final int page_slide_out_left = 2130772004;
        public static final int page_slide_out_right = 2130772005;

        private anim() {}
    }

    public static final class color {
        public static final int bg_color = 2131099682;
        public static final int bg_pressed = 2131099683;
        public static final int bgbuttongray = 2131099684;
        public static final int bgdark = 2131099685;
        public static final int bggray = 2131099686;
        public static final int bglighter = 2131099687;
        public static final int bglightgray = 2131099688;
        public static final int bgred = 2131099689;
        public static final int bgslightdark = 2131099690;
        public static final int black = 2131099691;
        public static final int black_desc = 2131099692;
        public static final int black_title = 2131099693;
        public static final int blue = 2131099694;
        public static final int bright_white = 2131099701;
        public static final int colorAccent = 2131099710;
        public static final int colorAmberLight = 2131099711;
        public static final int colorBlueDark = 2131099712;
        public static final int colorBlueLight = 2131099713;
        public static final int colorCyanDark = 2131099714;
        public static final int colorCyanLight = 2131099715;
        public static final int colorEmeraldDark = 2131099716;
        public static final int colorGreenDark = 2131099717;
        public static final int colorGreenDarker = 2131099718;
        public static final int colorGreenLight = 2131099719;
        public static final int colorOliveLight = 2131099720;
        public static final int colorOrangeDark = 2131099721;
        public static final int colorOrangeLight = 2131099722;
        public static final int colorPrimary = 2131099723;
        public static final int colorPrimaryDark = 2131099724;
        public static final int colorVioletDark = 2131099725;
        public static final int colorVioletLight = 2131099726;
        public static final int color_lighter_gray = 2131099727;
        public static final int dark = 2131099728;
        public static final int dark_yellow = 2131099729;
        public static final int darkgray = 2131099730;
        public static final int darkred = 2131099731;
        public static final int detrimental_white = 2131099770;
        public static final int disabled_button = 2131099775;
        public static final int divider = 2131099776;
        public static final int gray = 2131099782;
        public static final int graylight = 2131099783;
        public static final int green = 2131099784;
        public static final int greenDark = 2131099785;
        public static final int highlight = 2131099787;
        public static final int highlightblue = 2131099788;
        public static final int light_blue = 2131099791;
        public static final int light_gray = 2131099792;
        public static final int light_green = 2131099793;
        public static final int light_pink = 2131099794;
        public static final int light_red = 2131099795;
        public static final int light_white = 2131099796;
        public static final int light_white2 = 2131099797;
        public static final int light_yellow = 2131099798;
        public static final int lightblue = 2131099799;
        public static final int lighter = 2131099800;
        public static final int lighter_gray = 2131099801;
        public static final int lightgray = 2131099802;
        public static final int linegray = 2131099803;
        public static final int linelighter = 2131099804;
        public static final int linkurl_blue = 2131099805;
        public static final int red = 2131099921;
        public static final int slightblue = 2131099928;
        public static final int smart_white = 2131099929;
        public static final int split = 2131099930;
        public static final int text_black = 2131099948;
        public static final int transGreenDarker = 2131099951;
        public static final int trans_bglightgray = 2131099952;
        public static final int trans_black = 2131099953;
        public static final int trans_gray = 2131099954;
        public static final int trans_lighter_gray = 2131099955;
        public static final int trans_yellow = 2131099956;
        public static final int transdarkgray = 2131099957;
        public static final int transhighlight = 2131099958;
        public static final int transparent = 2131099959;
        public static final int transparent_gray = 2131099960;
        public static final int white = 2131099991;
        public static final int yellow = 2131099992;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_vertical_margin = 2131165267;
        public static final int app_img_height = 2131165268;
        public static final int app_img_width = 2131165269;
        public static final int backimg_height = 2131165271;
        public static final int backimg_height_lg = 2131165272;
        public static final int backimg_height_sm = 2131165273;
        public static final int bottom_seekbar_height = 2131165274;
        public static final int bottom_tab_badge_outsize = 2131165275;
        public static final int bottom_tab_half_width = 2131165276;
        public static final int bottom_tab_height = 2131165277;
        public static final int bottom_tab_icon_outsize = 2131165278;
        public static final int bottom_tab_icon_size = 2131165279;
        public static final int bottom_tab_width = 2131165280;
        public static final int button_height = 2131165281;
        public static final int button_height_md = 2131165282;
        public static final int button_height_tiny = 2131165283;
        public static final int button_margin_top = 2131165284;
        public static final int button_width_larger = 2131165285;
        public static final int button_width_lg = 2131165286;
        public static final int button_width_lg_half = 2131165287;
        public static final int edittext_height = 2131165382;
        public static final int edittext_icon = 2131165383;
        public static final int edittext_padding = 2131165384;
        public static final int fragment_actionbar_largesize = 2131165394;
        public static final int fragment_actionbar_size = 2131165395;
        public static final int grid_item_size = 2131165396;
        public static final int grid_item_size_larger = 2131165397;
        public static final int half_icon_size_larger = 2131165398;
        public static final int head_icon_size = 2131165399;
        public static final int head_icon_size_half = 2131165400;
        public static final int head_icon_size_larger = 2131165401;
        public static final int head_icon_size_larger_half = 2131165402;
        public static final int icon_bar_height = 2131165415;
        public static final int icon_bar_width = 2131165416;
        public static final int icon_size = 2131165417;
        public static final int icon_size_larger = 2131165418;
        public static final int icon_size_lg = 2131165419;
        public static final int icon_size_sm = 2131165420;
        public static final int icon_size_xlarger = 2131165421;
        public static final int icon_size_xsm = 2131165422;
        public static final int icon_size_xxlarger = 2131165423;
        public static final int icon_size_xxsm = 2131165424;
        public static final int item_button_height = 2131165425;
        public static final int item_button_width = 2131165426;
        public static final int item_button_width_sm = 2131165427;
        public static final int item_checkbox_size = 2131165428;
        public static final int item_edittext_size = 2131165429;
        public static final int item_face_size = 2131165430;
        public static final int item_height = 2131165431;
        public static final int item_height_lg = 2131165432;
        public static final int item_icon_outsize = 2131165433;
        public static final int item_icon_size = 2131165434;
        public static final int item_icon_size_md = 2131165435;
        public static final int item_icon_size_sm = 2131165436;
        public static final int item_imggo_size = 2131165437;
        public static final int item_right_margin = 2131165438;
        public static final int item_size_lg = 2131165439;
        public static final int item_size_xlg = 2131165440;
        public static final int left_text_width = 2131165444;
        public static final int margin = 2131165445;
        public static final int margin_lg = 2131165446;
        public static final int margin_sm = 2131165447;
        public static final int margin_xlg = 2131165448;
        public static final int margin_xxlg = 2131165449;
        public static final int margin_xxxlg = 2131165450;
        public static final int margin_xxxxlg = 2131165451;
        public static final int number_picker_width = 2131165731;
        public static final int number_picket_height = 2131165732;
        public static final int padding = 2131165733;
        public static final int padding_horizontal = 2131165734;
        public static final int padding_md = 2131165735;
        public static final int padding_sm = 2131165736;
        public static final int padding_vertical = 2131165737;
        public static final int padding_xsm = 2131165738;
        public static final int pnl_height = 2131165744;
        public static final int pnl_height_larger = 2131165745;
        public static final int pnl_heigth_dialog = 2131165746;
        public static final int pnl_lg_height = 2131165747;
        public static final int pnl_sm_height = 2131165748;
        public static final int pnl_vertical_margin = 2131165749;
        public static final int progress_bar_height = 2131165755;
        public static final int progress_height = 2131165756;
        public static final int qrcode_size = 2131165757;
        public static final int qrcode_size_sm = 2131165758;
        public static final int qrcode_size_xsm = 2131165759;
        public static final int size_logo = 2131165761;
        public static final int split = 2131165769;
        public static final int tab_height = 2131165774;
        public static final int text_height = 2131165787;
        public static final int text_height_lg = 2131165788;
        public static final int text_height_sm = 2131165789;
        public static final int textsize = 2131165790;
        public static final int textsize_badge = 2131165791;
        public static final int textsize_bottom_tab = 2131165792;
        public static final int textsize_larger = 2131165793;
        public static final int textsize_lg = 2131165794;
        public static final int textsize_md = 2131165795;
        public static final int textsize_sm = 2131165796;
        public static final int textsize_top_tab = 2131165797;
        public static final int textsize_xlg = 2131165798;
        public static final int textsize_xmd = 2131165799;
        public static final int textsize_xsm = 2131165800;
        public static final int textsize_xxlarger = 2131165801;
        public static final int textsize_xxxlarger = 2131165802;
        public static final int thumbnail_height = 2131165803;
        public static final int thumbnail_width = 2131165804;
        public static final int title_text_size = 2131165807;
        public static final int title_width = 2131165808;
        public static final int toolbar_height = 2131165809;
        public static final int toolbar_lg_height = 2131165810;
        public static final int toolbar_sm_height = 2131165811;
        public static final int top_tab_height = 2131165820;

        private dimen() {}
    }

    public static final class drawable {
        public static final int bg_button_black = 2131230809;
        public static final int bg_button_blue = 2131230810;
        public static final int bg_button_gray = 2131230811;
        public static final int bg_button_lightgray = 2131230812;
        public static final int bg_button_primary = 2131230813;
        public static final int bg_button_red = 2131230814;
        public static final int bg_button_round = 2131230815;
        public static final int bg_button_white = 2131230816;
        public static final int bg_button_yellow = 2131230817;
        public static final int bg_corner_gray = 2131230818;
        public static final int bg_corner_gray2 = 2131230819;
        public static final int bg_corner_gray3 = 2131230820;
        public static final int bg_rect_gray = 2131230824;
        public static final int bg_rect_white = 2131230825;
        public static final int ic_index_dashboard = 2131230964;

        private drawable() {}
    }

    public static final class id {
        public static final int progressBar2 = 2131296981;
        public static final int tv_desc = 2131297169;

        private id() {}
    }

    public static final class layout {
        public static final int view_loading = 2131493185;

        private layout() {}
    }

    public static final class mipmap {
        public static final int img_bean = 2131623962;
        public static final int img_flash_top = 2131623970;
        public static final int snow_day = 2131624021;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 2131820577;
        public static final int cancel = 2131820606;
        public static final int no = 2131820961;
        public static final int ok = 2131820978;
        public static final int save = 2131821030;
        public static final int yes = 2131821119;

        private string() {}
    }

    public static final class style {
        public static final int FeiYu_Theme = 2131886329;
        public static final int FeiYu_Theme_NoActionBar = 2131886330;
        public static final int FeiYu_Theme_ToolBar = 2131886331;
        public static final int FeiYu_Theme_ToolBar_PopupMenu = 2131886332;
        public static final int FeiYu_Theme_ToolBar_Title = 2131886333;
        public static final int WindowAnimStyle = 2131886881;
        public static final int dialog_transparent = 2131886886;

        private style() {}
    }
}
