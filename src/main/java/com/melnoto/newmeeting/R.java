package com.melnoto.newmeeting;

public final class R {
    private R() {}

    public static final class anim {
        public static final int shake = 2130772012;

        private anim() {
        }
    }


    public static final class array {
        public static final int meetinglist_type = 2130903040;

        private array() {
        }
    }


    public static final class attr {
        public static final int maxheight = 2130969286;

        private attr() {
        }
    }


    public static final class dimen {
        public static final int edit_label_width = 2131165381;

        private dimen() {
        }
    }


    public static final class drawable {
        public static final int bg_md_highlight = 2131230821;
        public static final int bg_round_white = 2131230826;
        public static final int bg_top_round_white = 2131230827;
        public static final int button_outlined = 2131230837;
        public static final int button_outlined_colorprimary = 2131230838;
        public static final int button_outlined_lightblue = 2131230839;
        public static final int button_outlined_lightred = 2131230840;
        public static final int circle_light_blue = 2131230844;
        public static final int ic_baseline_account_circle_24 = 2131230872;
        public static final int ic_baseline_add_24 = 2131230875;
        public static final int ic_baseline_attach_money_24 = 2131230878;
        public static final int ic_baseline_brightness_low_24 = 2131230879;
        public static final int ic_baseline_chat_24 = 2131230881;
        public static final int ic_baseline_check_circle_outline_24 = 2131230883;
        public static final int ic_baseline_chevron_right_24 = 2131230885;
        public static final int ic_baseline_control_camera_24 = 2131230889;
        public static final int ic_baseline_follow_the_signs_24 = 2131230899;
        public static final int ic_baseline_home_work_24 = 2131230901;
        public static final int ic_baseline_info_24 = 2131230902;
        public static final int ic_baseline_list_alt_24 = 2131230904;
        public static final int ic_baseline_lock_open_24 = 2131230905;
        public static final int ic_baseline_mail_outline_24 = 2131230906;
        public static final int ic_baseline_menu_24 = 2131230907;
        public static final int ic_baseline_monetization_on_24 = 2131230910;
        public static final int ic_baseline_notes_24 = 2131230912;
        public static final int ic_baseline_person_24 = 2131230914;
        public static final int ic_baseline_phone_24 = 2131230916;
        public static final int ic_baseline_phone_android_24 = 2131230917;
        public static final int ic_baseline_phonelink_erase_24 = 2131230918;
        public static final int ic_baseline_phonelink_lock_24 = 2131230919;
        public static final int ic_baseline_read_more_24 = 2131230921;
        public static final int ic_baseline_receipt_24 = 2131230922;
        public static final int ic_baseline_remove_red_eye_24 = 2131230926;
        public static final int ic_baseline_search_24 = 2131230928;
        public static final int ic_baseline_settings_24 = 2131230929;
        public static final int ic_baseline_title_24 = 2131230936;
        public static final int ic_baseline_touch_app_24 = 2131230937;
        public static final int ic_baseline_turned_in_not_24 = 2131230938;
        public static final int ic_baseline_vibration_24 = 2131230940;
        public static final int ic_baseline_west_24 = 2131230944;
        public static final int round_light_blue = 2131231048;
        public static final int round_light_red = 2131231049;

        private drawable() {
        }
    }


    public static final class id {
        public static final int appverinfo = 2131296345;
        public static final int begin_date = 2131296358;
        public static final int bg_empty = 2131296360;
        public static final int bread = 2131296370;
        public static final int breadCrumb = 2131296371;
        public static final int bread_scroller = 2131296372;
        public static final int btn_add = 2131296375;
        public static final int btn_addsubject = 2131296376;
        public static final int btn_attend = 2131296378;
        public static final int btn_back = 2131296379;
        public static final int btn_bind = 2131296382;
        public static final int btn_cancel = 2131296383;
        public static final int btn_cancel_search = 2131296384;
        public static final int btn_close = 2131296387;
        public static final int btn_create = 2131296388;
        public static final int btn_delete = 2131296389;
        public static final int btn_guest_attend = 2131296395;
        public static final int btn_loadmore = 2131296398;
        public static final int btn_login = 2131296399;
        public static final int btn_logout = 2131296400;
        public static final int btn_menu = 2131296402;
        public static final int btn_ok = 2131296411;
        public static final int btn_reg = 2131296419;
        public static final int btn_register = 2131296420;
        public static final int btn_remove = 2131296421;
        public static final int btn_reset = 2131296422;
        public static final int btn_retrieve_pass = 2131296423;
        public static final int btn_scan = 2131296425;
        public static final int btn_search = 2131296426;
        public static final int btn_sel_group = 2131296427;
        public static final int btn_sel_org = 2131296428;
        public static final int btn_select_attendees = 2131296429;
        public static final int btn_wechat = 2131296438;
        public static final int calendarView = 2131296443;
        public static final int check_creator = 2131296451;
        public static final int check_date = 2131296452;
        public static final int check_keyword = 2131296453;
        public static final int checkbox_no_notify = 2131296455;
        public static final int client_name = 2131296466;
        public static final int client_qrcode = 2131296467;
        public static final int client_ver = 2131296468;
        public static final int curr_subjects = 2131296493;
        public static final int default_mode = 2131296515;
        public static final int doc_list = 2131296536;
        public static final int docicon = 2131296543;
        public static final int docname = 2131296545;
        public static final int docs = 2131296548;
        public static final int docsize = 2131296549;
        public static final int doctime = 2131296550;
        public static final int drawer_icon = 2131296559;
        public static final int drawerlayout = 2131296560;
        public static final int edit_code = 2131296572;
        public static final int edit_creator = 2131296573;
        public static final int edit_keyword = 2131296574;
        public static final int edit_meeting_desc = 2131296575;
        public static final int edit_meeting_duration = 2131296576;
        public static final int edit_meeting_maxusers = 2131296577;
        public static final int edit_meeting_name = 2131296578;
        public static final int edit_meeting_pass = 2131296579;
        public static final int edit_meeting_room = 2131296580;
        public static final int edit_meeting_room_name = 2131296581;
        public static final int edit_meeting_time = 2131296582;
        public static final int edit_meeting_title = 2131296583;
        public static final int edit_newpass1 = 2131296585;
        public static final int edit_newpass2 = 2131296586;
        public static final int edit_oldpass = 2131296587;
        public static final int end_date = 2131296594;
        public static final int et_name = 2131296598;
        public static final int et_pass = 2131296599;
        public static final int et_pass2 = 2131296600;
        public static final int et_phone = 2131296601;
        public static final int et_verifycode = 2131296602;
        public static final int fragment = 2131296629;
        public static final int groupusers = 2131296646;
        public static final int guest_name = 2131296647;
        public static final int guest_title = 2131296648;
        public static final int guideline = 2131296649;
        public static final int guideline1 = 2131296650;
        public static final int guideline2 = 2131296651;
        public static final int hint = 2131296657;
        public static final int hint_drag = 2131296658;
        public static final int icon = 2131296664;
        public static final int img_headicon = 2131296680;
        public static final int img_icon = 2131296681;
        public static final int inc_drawer = 2131296685;
        public static final int inc_meeting_info = 2131296686;
        public static final int inc_meeting_info2 = 2131296687;
        public static final int info = 2131296688;
        public static final int inputbox = 2131296689;
        public static final int label_creator = 2131296704;
        public static final int label_duration = 2131296705;
        public static final int label_guest = 2131296706;
        public static final int label_meeting = 2131296707;
        public static final int label_org = 2131296709;
        public static final int label_time = 2131296714;
        public static final int label_title = 2131296715;
        public static final int line_audio = 2131296732;
        public static final int list_attends = 2131296736;
        public static final int list_docs = 2131296737;
        public static final int listview = 2131296740;
        public static final int loginOther = 2131296753;
        public static final int login_desc = 2131296754;
        public static final int logo = 2131296755;
        public static final int meeting_creator = 2131296799;
        public static final int meeting_duration = 2131296800;
        public static final int meeting_list = 2131296802;
        public static final int meeting_maxusers = 2131296803;
        public static final int meeting_org = 2131296805;
        public static final int meeting_time = 2131296809;
        public static final int meeting_title = 2131296810;
        public static final int meetingid = 2131296812;
        public static final int meetinglist = 2131296813;
        public static final int menu_icon = 2131296816;
        public static final int menu_text = 2131296821;
        public static final int menus = 2131296822;
        public static final int navicon = 2131296866;
        public static final int opendownload = 2131296888;
        public static final int org_name = 2131296894;
        public static final int orgusers = 2131296895;
        public static final int other = 2131296896;
        public static final int panel_content = 2131296909;
        public static final int panel_loading = 2131296918;
        public static final int panel_progress = 2131296924;
        public static final int panel_user = 2131296928;
        public static final int pass = 2131296934;
        public static final int pnl_account = 2131296944;
        public static final int pnl_addmeeting = 2131296945;
        public static final int pnl_attend = 2131296946;
        public static final int pnl_audio = 2131296947;
        public static final int pnl_begindate = 2131296948;
        public static final int pnl_code = 2131296950;
        public static final int pnl_creator = 2131296953;
        public static final int pnl_duration = 2131296956;
        public static final int pnl_enddate = 2131296957;
        public static final int pnl_help = 2131296958;
        public static final int pnl_history = 2131296959;
        public static final int pnl_keywords = 2131296960;
        public static final int pnl_maxusers = 2131296961;
        public static final int pnl_meeting_pass = 2131296962;
        public static final int pnl_mycreated = 2131296964;
        public static final int pnl_oldpass = 2131296965;
        public static final int pnl_org = 2131296966;
        public static final int pnl_pass = 2131296967;
        public static final int pnl_pass2 = 2131296968;
        public static final int pnl_policy = 2131296969;
        public static final int pnl_scan = 2131296970;
        public static final int pnl_search_result = 2131296971;
        public static final int pnl_switch_pass = 2131296972;
        public static final int pnl_time = 2131296973;
        public static final int pnl_title = 2131296974;
        public static final int pnl_verifycode = 2131296975;
        public static final int progress = 2131296980;
        public static final int qrcode = 2131296984;
        public static final int radio_policy = 2131296986;
        public static final int refresh_layout = 2131296993;
        public static final int removeicon = 2131296994;
        public static final int searchview = 2131297032;
        public static final int select_all_or_not = 2131297036;
        public static final int spiner_meeting_type = 2131297059;
        public static final int spinner_maxusers = 2131297061;
        public static final int spinner_meeting_duration = 2131297062;
        public static final int stepper = 2131297083;
        public static final int subject_name = 2131297088;
        public static final int subjects = 2131297089;
        public static final int switch_meeting_pass = 2131297094;
        public static final int switch_publictoall = 2131297095;
        public static final int switch_use_audio = 2131297096;
        public static final int text_name = 2131297129;
        public static final int title = 2131297143;
        public static final int top = 2131297151;
        public static final int topbar = 2131297155;
        public static final int toppanel = 2131297156;
        public static final int tv_creator = 2131297168;
        public static final int tv_meeting_header = 2131297171;
        public static final int tv_meeting_status = 2131297173;
        public static final int tv_meeting_time = 2131297174;
        public static final int tv_meeting_title = 2131297175;
        public static final int txt_audio_hint = 2131297178;
        public static final int txt_bind = 2131297179;
        public static final int txt_cancel = 2131297180;
        public static final int txt_code = 2131297181;
        public static final int txt_confirm = 2131297182;
        public static final int txt_deleted = 2131297185;
        public static final int txt_enter = 2131297186;
        public static final int txt_entermeeting = 2131297187;
        public static final int txt_export = 2131297188;
        public static final int txt_mark = 2131297190;
        public static final int txt_meetinglist = 2131297191;
        public static final int txt_next = 2131297193;
        public static final int txt_noteview = 2131297194;
        public static final int txt_policy_privacy = 2131297196;
        public static final int txt_policy_service = 2131297197;
        public static final int txt_refresh = 2131297198;
        public static final int txt_send_sms = 2131297199;
        public static final int txt_share = 2131297200;
        public static final int txt_time = 2131297201;
        public static final int txt_title = 2131297202;
        public static final int user_icon = 2131297212;
        public static final int user_list = 2131297213;
        public static final int user_name = 2131297214;
        public static final int userfragment = 2131297216;
        public static final int username = 2131297217;
        public static final int usertitle = 2131297219;
        public static final int webview = 2131297236;

        private id() {
        }
    }


    public static final class layout {
        public static final int activity_binding_phone = 2131492892;
        public static final int activity_common_fragment = 2131492893;
        public static final int activity_documents = 2131492895;
        public static final int activity_guest_attend = 2131492896;
        public static final int activity_login = 2131492897;
        public static final int activity_main = 2131492898;
        public static final int activity_meeting_edit = 2131492899;
        public static final int activity_meeting_info = 2131492900;
        public static final int activity_preferences = 2131492902;
        public static final int activity_scan_code = 2131492903;
        public static final int activity_splash = 2131492904;
        public static final int ctrl_subject_doc_panel = 2131492916;
        public static final int dialog_agreement = 2131492935;
        public static final int dialog_agreement_deny = 2131492936;
        public static final int dialog_change_password = 2131492937;
        public static final int dialog_client_download = 2131492938;
        public static final int dialog_code_input = 2131492939;
        public static final int dialog_code_input2 = 2131492940;
        public static final int dialog_create_meeting = 2131492941;
        public static final int dialog_input_meeting_pass = 2131492943;
        public static final int fragment_about = 2131492950;
        public static final int fragment_build_meeting_doc = 2131492951;
        public static final int fragment_build_meeting_info = 2131492952;
        public static final int fragment_build_meeting_info2 = 2131492953;
        public static final int fragment_build_meeting_room = 2131492954;
        public static final int fragment_build_meeting_success = 2131492955;
        public static final int fragment_build_meeting_user = 2131492956;
        public static final int fragment_document_list = 2131492957;
        public static final int fragment_edit_userinfo = 2131492958;
        public static final int fragment_meeting_list = 2131492959;
        public static final int fragment_meeting_processing = 2131492960;
        public static final int include_edit_meeting_attendees = 2131492962;
        public static final int include_edit_meeting_info = 2131492963;
        public static final int include_edit_meeting_info2 = 2131492964;
        public static final int include_maindrawer = 2131492965;
        public static final int include_settings_bottom = 2131492969;
        public static final int item_build_user = 2131492973;
        public static final int item_document = 2131492981;
        public static final int item_drawer_menu = 2131492983;
        public static final int item_file = 2131492985;
        public static final int jupiter_activity_guest_attend = 2131493000;
        public static final int jupiter_activity_history_meeting_builder = 2131493001;
        public static final int jupiter_activity_historymeetings = 2131493002;
        public static final int jupiter_activity_login = 2131493003;
        public static final int jupiter_activity_loginother = 2131493004;
        public static final int jupiter_activity_main = 2131493005;
        public static final int jupiter_activity_meeting_edit = 2131493006;
        public static final int jupiter_activity_meeting_info = 2131493007;
        public static final int jupiter_activity_mycreated_meetings = 2131493009;
        public static final int jupiter_activity_noteview = 2131493010;
        public static final int jupiter_activity_policy = 2131493011;
        public static final int jupiter_activity_register = 2131493012;
        public static final int jupiter_activity_retrievepass = 2131493013;
        public static final int jupiter_activity_select_group_users = 2131493014;
        public static final int jupiter_activity_select_org_users = 2131493015;
        public static final int jupiter_activity_splash = 2131493016;
        public static final int jupiter_activity_webview = 2131493017;
        public static final int jupiter_ctrl_doc_panel = 2131493018;
        public static final int jupiter_dialog_bind_phone = 2131493020;
        public static final int jupiter_fragment_build_meeting_doc = 2131493021;
        public static final int jupiter_fragment_build_meeting_doc2 = 2131493022;
        public static final int jupiter_fragment_build_meeting_info = 2131493023;
        public static final int jupiter_fragment_build_meeting_user = 2131493024;
        public static final int jupiter_fragment_historymeetings = 2131493025;
        public static final int jupiter_fragment_myattend_meetings = 2131493026;
        public static final int jupiter_fragment_mycreated_meetings = 2131493027;
        public static final int jupiter_header_history_meeting = 2131493028;
        public static final int jupiter_include_edit_meeting_info = 2131493029;
        public static final int jupiter_item_attender = 2131493030;
        public static final int jupiter_item_document = 2131493031;
        public static final int jupiter_item_history_meeting = 2131493032;
        public static final int jupiter_item_spinner_meeting_duration = 2131493033;
        public static final int jupiter_item_spinner_user = 2131493034;
        public static final int jupiter_view_empty_history_meetings = 2131493036;
        public static final int jupiter_view_empty_meetings = 2131493037;
        public static final int jupiter_view_empty_mycreated_meetings = 2131493038;
        public static final int jupiter_view_search_history_meeting = 2131493039;
        public static final int popup_user_info = 2131493132;
        public static final int preference_general = 2131493140;
        public static final int preference_segment_select = 2131493146;

        private layout() {
        }
    }


    public static final class mipmap {
        public static final int back = 2131623936;
        public static final int bg = 2131623938;
        public static final int bg_bread = 2131623939;
        public static final int bg_empty = 2131623940;
        public static final int calendar = 2131623941;
        public static final int file_coach = 2131623942;
        public static final int file_music = 2131623943;
        public static final int file_pdf = 2131623944;
        public static final int file_pic = 2131623945;
        public static final int file_ppt = 2131623946;
        public static final int file_rar = 2131623947;
        public static final int file_txt = 2131623948;
        public static final int file_unknown = 2131623949;
        public static final int file_video = 2131623950;
        public static final int file_word = 2131623951;
        public static final int file_xls = 2131623952;
        public static final int history = 2131623953;
        public static final int ic_launcher = 2131623954;
        public static final int ic_launcher_round = 2131623955;
        public static final int iconbar = 2131623956;
        public static final int iconbar_white = 2131623957;
        public static final int img_addmeeting = 2131623958;
        public static final int img_attend2 = 2131623960;
        public static final int img_bao = 2131623961;
        public static final int img_close_account = 2131623964;
        public static final int img_del = 2131623966;
        public static final int img_head = 2131623972;
        public static final int img_help = 2131623973;
        public static final int img_history = 2131623974;
        public static final int img_manage = 2131623978;
        public static final int img_privacy = 2131623986;
        public static final int img_scan = 2131623990;
        public static final int img_search = 2131623991;
        public static final int img_setting = 2131623993;
        public static final int img_suc = 2131623995;
        public static final int img_version_new = 2131623999;
        public static final int img_wechat = 2131624000;
        public static final int logo = 2131624002;
        public static final int minis = 2131624004;
        public static final int pack = 2131624005;
        public static final int plus1 = 2131624006;
        public static final int plus2 = 2131624007;
        public static final int preficon_about = 2131624008;
        public static final int preficon_email = 2131624009;
        public static final int preficon_head = 2131624010;
        public static final int preficon_modifypass = 2131624011;
        public static final int preficon_nickname = 2131624012;
        public static final int preficon_phone = 2131624013;
        public static final int preficon_screenon = 2131624014;
        public static final int preficon_setting = 2131624015;
        public static final int preficon_topmeeting = 2131624016;
        public static final int preficon_viberate = 2131624017;
        public static final int preficon_wechat = 2131624018;
        public static final int scan = 2131624019;
        public static final int share = 2131624020;
        public static final int splash_bar = 2131624022;
        public static final int splash_bg = 2131624023;
        public static final int time = 2131624024;

        private mipmap() {
        }
    }


    public static final class string {
        public static final int about = 2131820571;
        public static final int account_association = 2131820572;
        public static final int add_subject = 2131820573;
        public static final int allow_vibrate = 2131820574;
        public static final int app_name = 2131820577;
        public static final int ask_download_apk = 2131820580;
        public static final int ask_for_bind_phone = 2131820581;
        public static final int ask_for_change_pass = 2131820582;
        public static final int attend_meeting = 2131820583;
        public static final int attend_meeting_witharg = 2131820584;
        public static final int attend_now = 2131820585;
        public static final int attends_list = 2131820586;
        public static final int auto_login = 2131820590;
        public static final int back = 2131820591;
        public static final int bind_ensure = 2131820593;
        public static final int bind_phone = 2131820594;
        public static final int bind_success = 2131820595;
        public static final int bind_wechat = 2131820596;
        public static final int binded = 2131820597;
        public static final int btn_add_subject = 2131820604;
        public static final int btn_select_docs = 2131820605;
        public static final int cancel = 2131820606;
        public static final int change_headicon = 2131820612;
        public static final int change_pass = 2131820613;
        public static final int change_password_error = 2131820614;
        public static final int click_to_input_code = 2131820622;
        public static final int client_info = 2131820623;
        public static final int close_account = 2131820624;
        public static final int confirm = 2131820625;
        public static final int confirm_delete_document = 2131820626;
        public static final int confirm_delete_meeting = 2131820627;
        public static final int confirm_delete_subject = 2131820628;
        public static final int confirm_end_meeting = 2131820629;
        public static final int confirm_info_correct = 2131820631;
        public static final int contact_more = 2131820634;
        public static final int content_delete_user = 2131820635;
        public static final int copyright = 2131820638;
        public static final int create = 2131820639;
        public static final int create_meeting = 2131820640;
        public static final int createlive = 2131820641;
        public static final int current_boardlist = 2131820647;
        public static final int current_subjects_witharg = 2131820649;
        public static final int current_version = 2131820650;
        public static final int default_meeting_name = 2131820651;
        public static final int default_mode = 2131820652;
        public static final int delete = 2131820654;
        public static final int delete_document = 2131820655;
        public static final int delete_meeting = 2131820656;
        public static final int delete_subject = 2131820657;
        public static final int disable_screen_snap = 2131820658;
        public static final int doc_subject_normal = 2131820663;
        public static final int documents = 2131820672;
        public static final int download_click = 2131820674;
        public static final int download_description = 2131820675;
        public static final int downloading = 2131820676;
        public static final int edit = 2131820680;
        public static final int edit_meeting = 2131820681;
        public static final int email = 2131820682;
        public static final int enable_meeting_pass = 2131820690;
        public static final int end = 2131820691;
        public static final int end_meeting = 2131820692;
        public static final int entermeeting = 2131820695;
        public static final int err_bind_fail = 2131820696;
        public static final int err_createmeeting = 2131820697;
        public static final int err_info_incomplete = 2131820698;
        public static final int err_name_pass_null = 2131820699;
        public static final int err_null_phone = 2131820700;
        public static final int err_null_verifycode = 2131820701;
        public static final int err_updatemeeting = 2131820702;
        public static final int error_meeting_code = 2131820706;
        public static final int error_meeting_time = 2131820707;
        public static final int error_token_expired = 2131820708;
        public static final int exit_login = 2131820711;
        public static final int finish = 2131820720;
        public static final int forgot_pass = 2131820721;
        public static final int general = 2131820724;
        public static final int general_options = 2131820725;
        public static final int getcode = 2131820726;
        public static final int goto_bind = 2131820727;
        public static final int group_boot = 2131820728;
        public static final int guest_attend = 2131820729;
        public static final int guest_info = 2131820730;
        public static final int has_new_version = 2131820731;
        public static final int help = 2131820732;
        public static final int hint_action_close_account = 2131820734;
        public static final int hint_action_exit_logout = 2131820735;
        public static final int hint_allow_vibrate = 2131820736;
        public static final int hint_audio_close = 2131820737;
        public static final int hint_audio_open = 2131820738;
        public static final int hint_autologin = 2131820739;
        public static final int hint_bind_phone = 2131820741;
        public static final int hint_bind_wechat = 2131820742;
        public static final int hint_close_account = 2131820744;
        public static final int hint_default_mode = 2131820749;
        public static final int hint_disable_screen_snap = 2131820750;
        public static final int hint_doc_drag = 2131820751;
        public static final int hint_guest_attend = 2131820752;
        public static final int hint_input_account_or_phone = 2131820753;
        public static final int hint_input_complete = 2131820754;
        public static final int hint_input_newpass = 2131820755;
        public static final int hint_input_pass = 2131820756;
        public static final int hint_input_password = 2131820757;
        public static final int hint_input_phone = 2131820758;
        public static final int hint_input_sms = 2131820759;
        public static final int hint_input_uni_account = 2131820760;
        public static final int hint_keep_screen_on = 2131820761;
        public static final int hint_meeting_attend = 2131820762;
        public static final int hint_meeting_baseinfo = 2131820763;
        public static final int hint_meeting_create = 2131820764;
        public static final int hint_meeting_desc = 2131820765;
        public static final int hint_meeting_drawer = 2131820767;
        public static final int hint_meeting_list_sel = 2131820768;
        public static final int hint_meeting_maxusers = 2131820769;
        public static final int hint_meeting_room_name = 2131820771;
        public static final int hint_meeting_time = 2131820772;
        public static final int hint_meeting_title = 2131820773;
        public static final int hint_nickname = 2131820775;
        public static final int hint_pannel = 2131820777;
        public static final int hint_policy_accept = 2131820778;
        public static final int hint_register = 2131820779;
        public static final int hint_scan = 2131820781;
        public static final int hint_settings = 2131820782;
        public static final int hint_show_tips = 2131820784;
        public static final int hint_slide_to_exit_syncmode = 2131820785;
        public static final int hint_title = 2131820786;
        public static final int hint_wechat_bind_phone = 2131820787;
        public static final int history_builder = 2131820788;
        public static final int info_create_success = 2131820791;
        public static final int information = 2131820792;
        public static final int input_meeting_code = 2131820793;
        public static final int input_newpass1 = 2131820795;
        public static final int input_newpass2 = 2131820796;
        public static final int input_oldpass = 2131820798;
        public static final int input_password_error = 2131820799;
        public static final int input_subject = 2131820800;
        public static final int input_subject_name = 2131820801;
        public static final int introduce_privacy = 2131820802;
        public static final int keep_screen_on = 2131820806;
        public static final int label_addmeeting = 2131820807;
        public static final int label_attendmeeting = 2131820808;
        public static final int label_bind_phone = 2131820809;
        public static final int label_history = 2131820810;
        public static final int label_history_meetings = 2131820811;
        public static final int label_login = 2131820812;
        public static final int label_login_other = 2131820813;
        public static final int label_login_sms = 2131820814;
        public static final int label_manage = 2131820815;
        public static final int label_meeting_info = 2131820816;
        public static final int label_meeting_manage = 2131820817;
        public static final int label_meetinglist = 2131820818;
        public static final int label_meetinglist_today = 2131820819;
        public static final int label_register = 2131820820;
        public static final int label_setting = 2131820821;
        public static final int label_sms_resend = 2131820822;
        public static final int label_system = 2131820823;
        public static final int liveboard_not_found = 2131820825;
        public static final int login = 2131820827;
        public static final int login_desc = 2131820828;
        public static final int login_meeting_error = 2131820829;
        public static final int login_other = 2131820830;
        public static final int login_third = 2131820831;
        public static final int login_verify = 2131820832;
        public static final int loging_in = 2131820833;
        public static final int loginorreg = 2131820834;
        public static final int logout = 2131820835;
        public static final int max_upload_files = 2131820856;
        public static final int meeting_attend = 2131820858;
        public static final int meeting_attended = 2131820859;
        public static final int meeting_attendees = 2131820860;
        public static final int meeting_code = 2131820862;
        public static final int meeting_create = 2131820864;
        public static final int meeting_created = 2131820865;
        public static final int meeting_creating = 2131820866;
        public static final int meeting_deleted = 2131820867;
        public static final int meeting_desc = 2131820868;
        public static final int meeting_doc_removing = 2131820869;
        public static final int meeting_docs = 2131820870;
        public static final int meeting_duration = 2131820871;
        public static final int meeting_duration_hint = 2131820872;
        public static final int meeting_duration_star = 2131820873;
        public static final int meeting_loading = 2131820876;
        public static final int meeting_material = 2131820877;
        public static final int meeting_maxusers = 2131820878;
        public static final int meeting_maxusers_star = 2131820879;
        public static final int meeting_not_found = 2131820883;
        public static final int meeting_options = 2131820885;
        public static final int meeting_pass = 2131820886;
        public static final int meeting_room = 2131820887;
        public static final int meeting_room_name = 2131820888;
        public static final int meeting_schedule = 2131820889;
        public static final int meeting_speaker = 2131820890;
        public static final int meeting_subtitle = 2131820893;
        public static final int meeting_time = 2131820894;
        public static final int meeting_time_star = 2131820895;
        public static final int meeting_title = 2131820896;
        public static final int meeting_title_star = 2131820897;
        public static final int meeting_updating = 2131820898;
        public static final int meeting_users_uploading = 2131820899;
        public static final int meetingname = 2131820901;
        public static final int meetings = 2131820902;
        public static final int menu_attendmeeting = 2131820904;
        public static final int menu_scan = 2131820905;
        public static final int minutes = 2131820907;
        public static final int modify_pass = 2131820911;
        public static final int my_documents = 2131820952;
        public static final int myinfo = 2131820953;
        public static final int need_change_pass = 2131820955;
        public static final int network_error = 2131820956;
        public static final int next = 2131820958;
        public static final int nick_name = 2131820960;
        public static final int no_notify = 2131820963;
        public static final int note_export = 2131820969;
        public static final int note_refresh = 2131820973;
        public static final int note_view = 2131820974;
        public static final int note_viewer = 2131820975;
        public static final int off = 2131820977;
        public static final int ok = 2131820978;
        public static final int on = 2131820979;
        public static final int open_to_download_page = 2131820981;
        public static final int org = 2131820983;
        public static final int org_boot = 2131820984;
        public static final int password_changed = 2131820987;
        public static final int peoples = 2131820993;
        public static final int phone_num = 2131820994;
        public static final int policy = 2131821003;
        public static final int policy1 = 2131821004;
        public static final int policy_privacy = 2131821005;
        public static final int policy_service = 2131821006;
        public static final int pref_user_headicon = 2131821007;
        public static final int press_backagain_exit = 2131821009;
        public static final int processing = 2131821011;
        public static final int processing_documents = 2131821012;
        public static final int processing_documents_withargs = 2131821013;
        public static final int processing_subject = 2131821014;
        public static final int profile = 2131821015;
        public static final int public_toall = 2131821016;
        public static final int query_by_creator = 2131821017;
        public static final int query_by_daterange = 2131821018;
        public static final int query_by_keyword = 2131821019;
        public static final int regieter = 2131821022;
        public static final int register_ok = 2131821023;
        public static final int reset_pass = 2131821025;
        public static final int reset_pass_suc = 2131821026;
        public static final int retrieve_pass = 2131821027;
        public static final int save_success = 2131821032;
        public static final int search_meeting_users = 2131821033;
        public static final int searching = 2131821035;
        public static final int searching_meeting = 2131821036;
        public static final int secrity = 2131821037;
        public static final int select_album = 2131821038;
        public static final int select_meeting_room = 2131821042;
        public static final int select_meeting_time = 2131821043;
        public static final int select_meeting_users = 2131821044;
        public static final int select_photo = 2131821045;
        public static final int select_speaker = 2131821047;
        public static final int sendsms = 2131821049;
        public static final int sessionname = 2131821050;
        public static final int setting_privacy = 2131821051;
        public static final int settings = 2131821052;
        public static final int share = 2131821053;
        public static final int show_tips = 2131821055;
        public static final int show_top_meeting = 2131821056;
        public static final int show_top_meeting_hint = 2131821057;
        public static final int slide_to_exit_syncmode = 2131821058;
        public static final int take_photo = 2131821064;
        public static final int the_app_name = 2131821066;
        public static final int timeunit_second = 2131821069;
        public static final int title_delete_user = 2131821070;
        public static final int title_meeting_attends = 2131821071;
        public static final int title_meeting_doc = 2131821072;
        public static final int title_meeting_info = 2131821073;
        public static final int title_meeting_info2 = 2131821074;
        public static final int title_meeting_room = 2131821075;
        public static final int title_meeting_suc = 2131821076;
        public static final int title_meeting_user = 2131821077;
        public static final int title_subject_default = 2131821079;
        public static final int toast_allgranted = 2131821080;
        public static final int toast_denied = 2131821081;
        public static final int toast_meeting_end = 2131821082;
        public static final int toast_permission = 2131821083;
        public static final int toast_press_back = 2131821084;
        public static final int update = 2131821095;
        public static final int update_meeting = 2131821096;
        public static final int use_audio = 2131821097;
        public static final int user_name = 2131821102;
        public static final int user_selected = 2131821103;
        public static final int user_title = 2131821104;
        public static final int version_update = 2131821107;
        public static final int wechat_auth_ligin_deny = 2131821110;
        public static final int wechat_auth_login_cancel = 2131821111;
        public static final int wechat_auth_login_errcode = 2131821112;
        public static final int wechat_auth_login_errinfo = 2131821113;
        public static final int wechat_auth_login_start = 2131821114;
        public static final int wechat_auth_login_suc = 2131821115;
        public static final int wechat_share_content = 2131821116;
        public static final int wechat_uninstall = 2131821117;

        private string() {
        }
    }


    public static final class style {
        public static final int FeiYu_CheckBox = 2131886327;
        public static final int FeiYu_SearchView = 2131886328;
        public static final int FeiYu_Title_Collapsed = 2131886334;
        public static final int FeiYu_Title_None = 2131886335;
        public static final int FeiYu_Title_Show = 2131886336;

        private style() {
        }
    }


    public static final class styleable {
        public static final int[] MaxHeightRecycleView = {
                2130969286
        };
        public static final int MaxHeightRecycleView_maxheight = 0;

        private styleable() {
        }
    }


    public static final class xml {
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;
        public static final int file_paths_public = 2132017154;
        public static final int jupiter_preference_settings = 2132017155;
        public static final int jupiter_preference_userinfo = 2132017156;
        public static final int network_config = 2132017157;
        public static final int preference_image = 2132017158;
        public static final int preference_settings = 2132017159;
        public static final int preference_userinfo = 2132017160;

        private xml() {
        }
    }

}
