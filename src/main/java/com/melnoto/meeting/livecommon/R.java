package com.melnoto.meeting.livecommon;

public final class R {
    private R() {}

    public static final class drawable {

        private drawable() {}

        public static final int ic_baseline_color_lens_24 = 2131230888;
        public static final int ic_single_line1_24dp = 2131230983;
        public static final int ic_single_line2_24dp = 2131230984;
        public static final int ic_single_line3_24dp = 2131230985;
        public static final int ic_single_line4_24dp = 2131230986;
    }

    public static final class id {

        private id() {}

        public static final int size1 = 2131297047;
        public static final int size2 = 2131297048;
        public static final int size3 = 2131297049;
        public static final int size4 = 2131297050;
    }

    public static final class layout {

        private layout() {}

        public static final int jupiter_popup_select_pen_color = 2131493035;
        public static final int popup_select_pen_color = 2131493130;
        public static final int popup_select_pen_size = 2131493131;
    }

    public static final class string {

        private string() {}

        public static final int not_assoiate = 2131820964;
    }
}
