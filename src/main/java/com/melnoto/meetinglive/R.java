package com.melnoto.meetinglive;

public final class R {
    private R() {}

    public static final class attr {

        private attr() {}

        public static final int direction = 2130968910;
        public static final int reservedSize = 2130969431;
        public static final int tv_arrow_dir = 2130969726;
        public static final int tv_bg_color = 2130969727;
        public static final int visiableLength = 2130969751;
    }

    public static final class dimen {

        private dimen() {}

        public static final int drawer_title_height = 2131165379;
        public static final int drawer_title_width = 2131165380;
    }

    public static final class drawable {

        private drawable() {}

        public static final int ic_baseline_close_24 = 2131230887;
        public static final int ic_baseline_error_outline_24 = 2131230896;
        public static final int ic_baseline_info_24 = 2131230902;
        public static final int ic_baseline_layout_24 = 2131230903;
        public static final int ic_documents_sync_24 = 2131230956;
        public static final int ic_fullscreen_base_24 = 2131230960;
    }

    public static final class id {

        private id() {}

        public static final int btn_back = 2131296379;
        public static final int btn_export = 2131296393;
        public static final int btn_info = 2131296396;
        public static final int btn_menu = 2131296402;
        public static final int btn_mode = 2131296404;
        public static final int btn_mute_all = 2131296406;
        public static final int curr_plugin = 2131296492;
        public static final int currplugin = 2131296497;
        public static final int danmu = 2131296502;
        public static final int dir_bottom = 2131296526;
        public static final int dir_left = 2131296527;
        public static final int dir_right = 2131296528;
        public static final int dir_top = 2131296529;
        public static final int doc_author = 2131296535;
        public static final int doc_name = 2131296537;
        public static final int doc_pages = 2131296539;
        public static final int doc_size = 2131296540;
        public static final int doc_time = 2131296541;
        public static final int doc_viewer = 2131296542;
        public static final int draghint = 2131296557;
        public static final int drawer = 2131296558;
        public static final int drawerlayout = 2131296560;
        public static final int edit_meeting_pass = 2131296579;
        public static final int fab = 2131296608;
        public static final int guideline2 = 2131296651;
        public static final int guideline3 = 2131296652;
        public static final int inc_drawer = 2131296685;
        public static final int label_author = 2131296702;
        public static final int label_code = 2131296703;
        public static final int label_name = 2131296708;
        public static final int label_pages = 2131296710;
        public static final int label_room = 2131296711;
        public static final int label_size = 2131296712;
        public static final int label_speaker = 2131296713;
        public static final int label_time = 2131296714;
        public static final int liveroot = 2131296744;
        public static final int nextplugin = 2131296873;
        public static final int note_name = 2131296877;
        public static final int note_used = 2131296879;
        public static final int notes = 2131296880;
        public static final int outlined_info = 2131296898;
        public static final int pagebar = 2131296903;
        public static final int pageinfo = 2131296904;
        public static final int panel_bar = 2131296907;
        public static final int panel_doc_thumbnail = 2131296910;
        public static final int panel_docs = 2131296912;
        public static final int panel_docviewer = 2131296913;
        public static final int panel_icons = 2131296915;
        public static final int panel_meeting_titlebar = 2131296919;
        public static final int panel_note_viewer = 2131296921;
        public static final int panel_plugins = 2131296923;
        public static final int panel_reconnecting = 2131296925;
        public static final int panel_tools = 2131296927;
        public static final int plugin_frame = 2131296942;
        public static final int plugins = 2131296943;
        public static final int pnl_docviwer_fullscreen = 2131296954;
        public static final int progress = 2131296980;
        public static final int retry_connect_hint = 2131296995;
        public static final int tips_text = 2131297142;
        public static final int title = 2131297143;
        public static final int titlebar = 2131297146;
        public static final int value_code = 2131297220;
        public static final int value_name = 2131297221;
        public static final int value_room = 2131297222;
        public static final int value_speaker = 2131297223;
        public static final int value_time = 2131297224;
    }

    public static final class layout {

        private layout() {}

        public static final int activity_doc_viewer = 2131492894;
        public static final int activity_meeting_live = 2131492901;
        public static final int dialog_doc_info = 2131492942;
        public static final int dialog_input_password = 2131492944;
        public static final int dialog_meetinginfo = 2131492945;
        public static final int include_meegint_tools = 2131492966;
        public static final int include_viewerdrawer = 2131492971;
        public static final int item_note = 2131492992;
        public static final int item_plugin = 2131492996;
        public static final int jupiter_activity_meeting_live = 2131493008;
        public static final int view_guid_tips = 2131493184;
    }

    public static final class string {

        private string() {}

        public static final int ask_can_switch_to_free_mode = 2131820579;
        public static final int audiomeeting_needs_audio_permisssion = 2131820589;
        public static final int cannot_connect_server = 2131820607;
        public static final int cannot_invoke_action = 2131820608;
        public static final int cannot_join_meeging = 2131820609;
        public static final int confirm_exit_meeting = 2131820630;
        public static final int connecting_hub = 2131820632;
        public static final int curr_mode_free = 2131820642;
        public static final int curr_mode_sync = 2131820643;
        public static final int curr_no_speaker = 2131820644;
        public static final int curr_page = 2131820645;
        public static final int current_speaker = 2131820648;
        public static final int doc_page_info = 2131820662;
        public static final int docauthor = 2131820664;
        public static final int docname = 2131820665;
        public static final int docpages = 2131820666;
        public static final int docsize = 2131820667;
        public static final int doctime = 2131820668;
        public static final int document_info = 2131820669;
        public static final int document_thumbs = 2131820671;
        public static final int drag_left_hint = 2131820677;
        public static final int drag_up_hint = 2131820678;
        public static final int enter_annotation = 2131820693;
        public static final int enter_annotation_mode = 2131820694;
        public static final int error = 2131820703;
        public static final int error_fetch_token = 2131820704;
        public static final int exit_annotation = 2131820709;
        public static final int exit_annotation_mode = 2131820710;
        public static final int exit_meeting = 2131820712;
        public static final int exit_speaker = 2131820713;
        public static final int fetch_token_ok = 2131820718;
        public static final int fetching_token = 2131820719;
        public static final int hint_back_button = 2131820740;
        public static final int hint_curr_meeting_mode = 2131820745;
        public static final int hint_curr_meeting_speaker = 2131820746;
        public static final int hint_curr_meeting_time = 2131820747;
        public static final int hint_curr_meeting_title = 2131820748;
        public static final int hint_meeting_doclist = 2131820766;
        public static final int hint_meeting_refresh = 2131820770;
        public static final int hint_more_actions = 2131820774;
        public static final int hint_request_speaker = 2131820780;
        public static final int hint_show_annotation = 2131820783;
        public static final int hub_connected = 2131820789;
        public static final int input_meeting_pass = 2131820794;
        public static final int joining_meeting = 2131820805;
        public static final int meeging_require_password = 2131820857;
        public static final int meeting_force_exit = 2131820874;
        public static final int meeting_info = 2131820875;
        public static final int meeting_name = 2131820881;
        public static final int meeting_speaker = 2131820890;
        public static final int meeting_time = 2131820894;
        public static final int no_note_exists = 2131820962;
        public static final int not_use_note = 2131820968;
        public static final int reconnecting_with_times = 2131821020;
        public static final int request_speaker = 2131821024;
        public static final int room_name = 2131821028;
        public static final int speaker_cannot_changeto_freemode = 2131821060;
        public static final int user_as_speaker = 2131821098;
        public static final int user_exit_speaker = 2131821099;
        public static final int user_joined = 2131821100;
        public static final int user_left_live = 2131821101;
    }

    public static final class styleable {

        private styleable() {}

        public static final int[] SlidingDrawerLayout = { 2130968910, 
            2130969431, 2130969751 };
        public static final int SlidingDrawerLayout_direction = 0;
        public static final int SlidingDrawerLayout_reservedSize = 1;
        public static final int SlidingDrawerLayout_visiableLength = 2;
        public static final int[] TriangleView = { 2130969726, 2130969727 };
        public static final int TriangleView_tv_arrow_dir = 0;
        public static final int TriangleView_tv_bg_color = 1;
    }
}
