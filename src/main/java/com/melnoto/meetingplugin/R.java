package com.melnoto.meetingplugin;

public final class R {

    private R() {
    }

    public final static class drawable {

        private drawable() {
        }

        public final static int bg_border = 2131230808;

        public final static int ic_baseline_bubble_chart_24 = 2131230880;

        public final static int ic_baseline_chat_24 = 2131230881;

        public final static int ic_baseline_clear_24 = 2131230886;

        public final static int ic_baseline_color_lens_24 = 2131230888;

        public final static int ic_baseline_create_24 = 2131230890;

        public final static int ic_baseline_delete_outline_24 = 2131230892;

        public final static int ic_baseline_document_150 = 2131230893;

        public final static int ic_baseline_drag_handle_24 = 2131230894;

        public final static int ic_baseline_edit_24 = 2131230895;

        public final static int ic_baseline_export24 = 2131230897;

        public final static int ic_baseline_folder_open_24 = 2131230898;

        public final static int ic_baseline_fullscreen_24 = 2131230900;

        public final static int ic_baseline_layout_24 = 2131230903;

        public final static int ic_baseline_mic_24 = 2131230908;

        public final static int ic_baseline_mic_off_24 = 2131230909;

        public final static int ic_baseline_people_alt_24 = 2131230913;

        public final static int ic_baseline_post_add_24 = 2131230920;

        public final static int ic_baseline_record_voice_over_24 = 2131230923;

        public final static int ic_baseline_redo_24 = 2131230924;

        public final static int ic_baseline_refresh_24 = 2131230925;

        public final static int ic_baseline_save_24 = 2131230927;

        public final static int ic_baseline_share_24 = 2131230930;

        public final static int ic_baseline_sound_wave1_24 = 2131230931;

        public final static int ic_baseline_sound_wave2_24 = 2131230932;

        public final static int ic_baseline_sound_wave3_24 = 2131230933;

        public final static int ic_baseline_sticky_note_2_24 = 2131230934;

        public final static int ic_baseline_timeline_24 = 2131230935;

        public final static int ic_baseline_turned_in_not_24 = 2131230938;

        public final static int ic_baseline_undo_24 = 2131230939;

        public final static int ic_baseline_volume_mute_24 = 2131230941;

        public final static int ic_baseline_volume_off_24 = 2131230942;

        public final static int ic_baseline_volume_up_24 = 2131230943;

        public final static int ic_baseline_wysiwyg_24 = 2131230945;

        public final static int ic_chatting_baseline_24 = 2131230947;

        public final static int ic_comment = 2131230951;

        public final static int ic_documents_baseline_24 = 2131230955;

        public final static int ic_fullscreen_baseline_24 = 2131230961;

        public final static int ic_hand = 2131230962;

        public final static int ic_member_baseline_24 = 2131230970;

        public final static int ic_memo = 2131230971;

        public final static int ic_micphone_baseline_24 = 2131230972;

        public final static int ic_micphone_muted_24 = 2131230973;

        public final static int ic_more_24_line = 2131230974;

        public final static int ic_more_baseline_24 = 2131230975;

        public final static int ic_speaker_147 = 2131230987;

        public final static int ic_speaker_baseline_24 = 2131230988;
    }

    public final static class string {

        private string() {
        }

        public final static int annotation = 2131820576;

        public final static int audio_is_disabled = 2131820587;

        public final static int audio_is_enabled = 2131820588;

        public final static int back_to_meeting = 2131820592;

        public final static int cannot_support_this_document = 2131820610;

        public final static int cannot_view_document_for_converting = 2131820611;

        public final static int chat = 2131820618;

        public final static int chatting = 2131820619;

        public final static int connecting_meeting = 2131820633;

        public final static int content_speaker = 2131820636;

        public final static int default_subject = 2131820653;

        public final static int doc_convert_error = 2131820659;

        public final static int doc_convert_processing = 2131820660;

        public final static int doc_convert_processing_with_args = 2131820661;

        public final static int document_not_support_annotation = 2131820670;

        public final static int documents2 = 2131820673;

        public final static int draw_note = 2131820679;

        public final static int empty_chatmsg = 2131820683;

        public final static int empty_doclist = 2131820684;

        public final static int fullscreen = 2131820723;

        public final static int hint_chatmsg = 2131820743;

        public final static int hint_pagelayout = 2131820776;

        public final static int information = 2131820792;

        public final static int input_note_content = 2131820797;

        public final static int meeting_baseinfo = 2131820861;

        public final static int meeting_code_withargs = 2131820863;

        public final static int meeting_member = 2131820880;

        public final static int meeting_name_withargs = 2131820882;

        public final static int meeting_note = 2131820884;

        public final static int meeting_subject = 2131820891;

        public final static int meeting_subjects_witharg = 2131820892;

        public final static int meeting_whiteboard = 2131820900;

        public final static int member = 2131820903;

        public final static int micphone = 2131820906;

        public final static int mode_free = 2131820908;

        public final static int mode_sync = 2131820909;

        public final static int mode_unknown = 2131820910;

        public final static int more = 2131820913;

        public final static int mute_all = 2131820949;

        public final static int mute_unmute_mic = 2131820950;

        public final static int mute_unmute_sound = 2131820951;

        public final static int myself = 2131820954;

        public final static int new_text_note_hint = 2131820957;

        public final static int not_found_app_open_note = 2131820965;

        public final static int not_support_audio = 2131820967;

        public final static int note_export_failed = 2131820970;

        public final static int note_export_ok = 2131820971;

        public final static int note_is_exporting = 2131820972;

        public final static int notting = 2131820976;

        public final static int onlineusers = 2131820980;

        public final static int operate_on_othersize = 2131820982;

        public final static int page_note = 2131820985;

        public final static int pagelayout = 2131820986;

        public final static int refresh = 2131821021;

        public final static int save_note = 2131821031;

        public final static int select_all = 2131821039;

        public final static int select_all_or_not = 2131821040;

        public final static int select_color = 2131821041;

        public final static int select_size = 2131821046;

        public final static int send = 2131821048;

        public final static int share = 2131821053;

        public final static int share_meeting = 2131821054;

        public final static int speaker = 2131821059;

        public final static int text_note = 2131821065;

        public final static int thumb_is_empty = 2131821067;

        public final static int title_speaker = 2131821078;

        public final static int un_select_all = 2131821094;

        public final static int viewmode = 2131821108;

        public final static int waitfor_note_generating = 2131821109;

        public final static int wechat_uninstall = 2131821117;
    }

    public final static class layout {

        private layout() {
        }

        public final static int ctrl_audio_chatting = 2131492907;

        public final static int ctrl_chatting = 2131492908;

        public final static int ctrl_docviewer = 2131492909;

        public final static int ctrl_meeting_doc_list = 2131492910;

        public final static int ctrl_meeting_info = 2131492911;

        public final static int ctrl_meeting_note = 2131492912;

        public final static int ctrl_meeting_share = 2131492913;

        public final static int ctrl_meeting_tools = 2131492914;

        public final static int ctrl_online_users = 2131492915;

        public final static int empty_list_items = 2131492946;

        public final static int item_chatmsg = 2131492974;

        public final static int item_chatmsg_myself = 2131492975;

        public final static int item_chatmsg_other = 2131492976;

        public final static int item_doc_list = 2131492977;

        public final static int item_doc_type_document = 2131492978;

        public final static int item_doc_type_meeting = 2131492979;

        public final static int item_doc_type_subject = 2131492980;

        public final static int item_empty_thumbnail = 2131492984;

        public final static int item_liveinfo = 2131492987;

        public final static int item_meeting_note = 2131492990;

        public final static int item_online_user = 2131492993;

        public final static int item_page_thumbnail = 2131492995;

        public final static int item_subject = 2131492998;

        public final static int jupiter_ctrl_docviewer = 2131493019;

        public final static int plugin_meeting_toolbar = 2131493128;

        public final static int plugin_note_viewer = 2131493129;
    }

    public final static class mipmap {

        private mipmap() {
        }

        public final static int bar_login = 2131623937;

        public final static int file_coach = 2131623942;

        public final static int file_music = 2131623943;

        public final static int file_pdf = 2131623944;

        public final static int file_pic = 2131623945;

        public final static int file_ppt = 2131623946;

        public final static int file_rar = 2131623947;

        public final static int file_txt = 2131623948;

        public final static int file_unknown = 2131623949;

        public final static int file_video = 2131623950;

        public final static int file_word = 2131623951;

        public final static int file_xls = 2131623952;

        public final static int ic_launcher = 2131623954;

        public final static int img_annotation = 2131623959;

        public final static int img_clear = 2131623963;

        public final static int img_color_pen = 2131623965;

        public final static int img_desc = 2131623968;

        public final static int img_empty = 2131623969;

        public final static int img_full = 2131623971;

        public final static int img_info = 2131623975;

        public final static int img_left = 2131623976;

        public final static int img_logo = 2131623977;

        public final static int img_material = 2131623979;

        public final static int img_meeting_creator = 2131623980;

        public final static int img_meeting_desc = 2131623981;

        public final static int img_meeting_name = 2131623982;

        public final static int img_meeting_time = 2131623983;

        public final static int img_nomeeting = 2131623984;

        public final static int img_out = 2131623985;

        public final static int img_redo = 2131623987;

        public final static int img_refresh = 2131623988;

        public final static int img_right = 2131623989;

        public final static int img_speaker = 2131623994;

        public final static int img_sync = 2131623996;

        public final static int img_undo = 2131623997;

        public final static int img_user = 2131623998;

        public final static int img_whiteboard = 2131624001;

        public final static int meeting_bean = 2131624003;
    }

    public final static class id {

        private id() {
        }

        public final static int audioweb = 2131296350;

        public final static int btn_add = 2131296375;

        public final static int btn_annotation = 2131296377;

        public final static int btn_back = 2131296379;

        public final static int btn_back2 = 2131296380;

        public final static int btn_back_to_meeting = 2131296381;

        public final static int btn_cancel = 2131296383;

        public final static int btn_chat = 2131296385;

        public final static int btn_clear = 2131296386;

        public final static int btn_close = 2131296387;

        public final static int btn_doclist = 2131296390;

        public final static int btn_docs = 2131296391;

        public final static int btn_drawnote = 2131296392;

        public final static int btn_fullscrn = 2131296394;

        public final static int btn_layout = 2131296397;

        public final static int btn_meetinginfo = 2131296401;

        public final static int btn_mic = 2131296403;

        public final static int btn_more = 2131296405;

        public final static int btn_next = 2131296407;

        public final static int btn_note = 2131296410;

        public final static int btn_onlineusers = 2131296412;

        public final static int btn_pagenote = 2131296413;

        public final static int btn_prev = 2131296414;

        public final static int btn_redo = 2131296417;

        public final static int btn_refresh = 2131296418;

        public final static int btn_remove = 2131296421;

        public final static int btn_save = 2131296424;

        public final static int btn_send = 2131296430;

        public final static int btn_share = 2131296431;

        public final static int btn_shareto = 2131296432;

        public final static int btn_sound = 2131296433;

        public final static int btn_speaker = 2131296434;

        public final static int btn_textnote = 2131296435;

        public final static int btn_undo = 2131296436;

        public final static int btn_users = 2131296437;

        public final static int btnbox = 2131296439;

        public final static int btngroups = 2131296440;

        public final static int doc_note_num = 2131296538;

        public final static int docicon = 2131296543;

        public final static int doclist = 2131296544;

        public final static int docname = 2131296545;

        public final static int docpageinfo = 2131296546;

        public final static int docprogress = 2131296547;

        public final static int drawing_clear = 2131296561;

        public final static int drawing_close = 2131296562;

        public final static int drawing_color = 2131296563;

        public final static int drawing_pensize = 2131296564;

        public final static int drawing_redo = 2131296565;

        public final static int drawing_save = 2131296566;

        public final static int drawing_undo = 2131296567;

        public final static int edit_msg = 2131296584;

        public final static int edit_textnote = 2131296589;

        public final static int emptymsg = 2131296591;

        public final static int icon = 2131296664;

        public final static int icon_sound = 2131296667;

        public final static int img_icon = 2131296681;

        public final static int isspeaker = 2131296692;

        public final static int iv = 2131296695;

        public final static int label_audio = 2131296701;

        public final static int list_msg = 2131296739;

        public final static int live_icon = 2131296742;

        public final static int livemode = 2131296743;

        public final static int meeting_code = 2131296798;

        public final static int meeting_name = 2131296804;

        public final static int meeting_qrcode = 2131296806;

        public final static int meeting_subject = 2131296807;

        public final static int meeting_subtitle = 2131296808;

        public final static int meeting_time = 2131296809;

        public final static int meeting_title = 2131296810;

        public final static int member_title = 2131296814;

        public final static int msg_content = 2131296838;

        public final static int msg_icon = 2131296839;

        public final static int msg_sender = 2131296840;

        public final static int note_text = 2131296878;

        public final static int pane_content = 2131296905;

        public final static int panel_audio = 2131296906;

        public final static int panel_btns = 2131296908;

        public final static int panel_docnote = 2131296911;

        public final static int panel_drawing = 2131296914;

        public final static int panel_live = 2131296917;

        public final static int panel_not_support = 2131296920;

        public final static int panel_notehint = 2131296922;

        public final static int panel_textnote = 2131296926;

        public final static int pnl_boot = 2131296949;

        public final static int pnl_color_board = 2131296951;

        public final static int pnl_draw_tool = 2131296955;

        public final static int subject = 2131297086;

        public final static int subject_icon = 2131297087;

        public final static int txt_page = 2131297195;

        public final static int user_icon = 2131297212;

        public final static int user_name = 2131297214;

        public final static int user_title = 2131297215;

        public final static int users = 2131297218;

        public final static int web = 2131297234;

        public final static int web_docview = 2131297235;
    }

    public final static class dimen {

        private dimen() {
        }

        public final static int clockview_right_margin = 2131165293;
    }

    public final static class color {

        private color() {
        }

        public final static int bar_back_color = 2131099681;

        public final static int btn_selected_color = 2131099702;

        public final static int fab_back_color = 2131099779;

        public final static int my_chat_msg_color = 2131099898;
    }

    public final static class style {

        private style() {
        }

        public final static int meeting_toolbar_button = 2131886888;

        public final static int popup_window_slide_left = 2131886891;

        public final static int popup_window_slide_right = 2131886892;

        public final static int textview_toolbar_button = 2131886898;
    }
}
