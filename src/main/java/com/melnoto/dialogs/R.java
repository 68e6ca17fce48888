package com.melnoto.dialogs;

public final class R {
    private R() {}

    public static final class drawable {

        private drawable() {}

        public static final int bg_popwin_round_white = 2131230822;
        public static final int bg_popwin_white = 2131230823;
    }

    public static final class id {

        private id() {}

        public static final int panel_inst_normal = 2131296916;
        public static final int pnl_container = 2131296952;
        public static final int sbnum = 2131297012;
        public static final int seekbar = 2131297034;
        public static final int txt_item = 2131297189;
    }

    public static final class layout {

        private layout() {}

        public static final int item_string_option = 2131492997;
        public static final int popwin_string_option = 2131493133;
        public static final int size_select = 2131493155;
    }

    public static final class string {

        private string() {}

        public static final int curr_size = 2131820646;
    }
}
