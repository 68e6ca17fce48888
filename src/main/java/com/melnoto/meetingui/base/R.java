package com.melnoto.meetingui.base;

public final class R {

    public static final class attr {
        public static final int arcWidth = 2130968631;
        public static final int backgroundColor = 2130968643;
        public static final int passedColor = 2130969377;
        public static final int selectColor = 2130969487;
        public static final int showmenu = 2130969516;
        public static final int textColor = 2130969654;
        public static final int textSize = 2130969661;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int ic_baseline_account_balance_24 = 2131230871;
        public static final int ic_baseline_account_tree_24 = 2131230874;
        public static final int ic_baseline_arrow_drop_down_24 = 2131230876;
        public static final int ic_baseline_arrow_right_24 = 2131230877;
        public static final int ic_baseline_check_24 = 2131230882;
        public static final int ic_baseline_check_circle_outline_24 = 2131230883;
        public static final int ic_baseline_chevron_right_24 = 2131230885;
        public static final int ic_baseline_clear_24 = 2131230886;
        public static final int ic_baseline_close_24 = 2131230887;
        public static final int ic_baseline_delete_forever_24 = 2131230891;
        public static final int ic_baseline_more_vert_24 = 2131230911;
        public static final int ic_dataempty = 2131230952;
        public static final int ic_dataerror = 2131230953;
        public static final int ic_dataloading = 2131230954;

        private drawable() {
        }
    }

    public static final class id {
        public static final int delete = 2131296516;
        public static final int group_icon = 2131296642;
        public static final int group_name = 2131296643;
        public static final int icon = 2131296664;
        public static final int img_addfile = 2131296677;
        public static final int img_delete = 2131296678;
        public static final int iv_menu = 2131296697;
        public static final int iv_more = 2131296698;
        public static final int label_title = 2131296715;
        public static final int leftbtn = 2131296728;
        public static final int loadingimg = 2131296751;
        public static final int loadingtext = 2131296752;
        public static final int meeting_creator = 2131296799;
        public static final int meeting_icon = 2131296801;
        public static final int meeting_name = 2131296804;
        public static final int meeting_org = 2131296805;
        public static final int meeting_time = 2131296809;
        public static final int meeting_title = 2131296810;
        public static final int meeting_users = 2131296811;
        public static final int name = 2131296865;
        public static final int org_icon = 2131296893;
        public static final int org_name = 2131296894;
        public static final int pnl_creator = 2131296953;
        public static final int pnl_menu = 2131296963;
        public static final int pnl_org = 2131296966;
        public static final int pnl_time = 2131296973;
        public static final int pnl_title = 2131296974;
        public static final int progress = 2131296980;
        public static final int select_icon = 2131297038;
        public static final int split = 2131297064;
        public static final int title = 2131297143;
        public static final int tv_meeting_creator = 2131297170;
        public static final int tv_meeting_room = 2131297172;
        public static final int tv_meeting_status = 2131297173;
        public static final int tv_meeting_time = 2131297174;
        public static final int tv_meeting_title = 2131297175;
        public static final int tv_time = 2131297177;
        public static final int txt_name = 2131297192;
        public static final int user_icon = 2131297212;
        public static final int user_name = 2131297214;

        private id() {
        }
    }

    public static final class layout {
        public static final int basic_loading_empty_view = 2131492905;
        public static final int include_meeting_info = 2131492967;
        public static final int include_toolbar = 2131492970;
        public static final int item_attender = 2131492972;
        public static final int item_document_added = 2131492982;
        public static final int item_group = 2131492986;
        public static final int item_meeting = 2131492988;
        public static final int item_meeting2 = 2131492989;
        public static final int item_node_subject = 2131492991;
        public static final int item_org = 2131492994;
        public static final int item_user = 2131492999;
        public static final int view_empty_documents = 2131493179;
        public static final int view_empty_history_meetings = 2131493180;
        public static final int view_empty_meetings = 2131493181;
        public static final int view_empty_mycreated_meetings = 2131493182;
        public static final int view_empty_users = 2131493183;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int img_delete = 2131623967;
        public static final int img_selfile = 2131623992;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int empty_document_list = 2131820685;
        public static final int empty_history_meeting_list = 2131820686;
        public static final int empty_meeting_list = 2131820687;
        public static final int empty_mycreated_meeting_list = 2131820688;
        public static final int empty_user_list = 2131820689;
        public static final int isloading = 2131820803;
        public static final int listisempty = 2131820824;
        public static final int loaderror = 2131820826;

        private string() {
        }
    }

    public static final class style {
        public static final int split_line_vertical = 2131886894;
        public static final int textview_meeting_info_edit = 2131886895;
        public static final int textview_meeting_info_label = 2131886896;
        public static final int textview_meeting_info_value = 2131886897;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CircleProgressBar_arcWidth = 0;
        public static final int CircleProgressBar_backgroundColor = 1;
        public static final int CircleProgressBar_textColor = 2;
        public static final int MeetingListView_showmenu = 0;
        public static final int QhBreadCrumb_passedColor = 0;
        public static final int QhBreadCrumb_selectColor = 1;
        public static final int QhBreadCrumb_textSize = 2;
        public static final int[] CircleProgressBar = {R.attr.arcWidth, R.attr.backgroundColor, R.attr.textColor};
        public static final int[] MeetingListView = {R.attr.showmenu};
        public static final int[] QhBreadCrumb = {R.attr.passedColor, R.attr.selectColor, R.attr.textSize};

        private styleable() {
        }
    }

    private R() {
    }
}
