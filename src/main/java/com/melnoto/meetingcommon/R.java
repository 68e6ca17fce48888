package com.melnoto.meetingcommon;

public final class R {
    private R() {}

    public static final class drawable {

        private drawable() {}

        public static final int ic_baseline_account_circle_2_24 = 2131230873;
        public static final int ic_baseline_bubble_chart_24 = 2131230880;
        public static final int ic_baseline_person_outline_24 = 2131230915;
    }

    public static final class mipmap {

        private mipmap() {}

        public static final int img_head = 2131623972;
    }

    public static final class string {

        private string() {}

        public static final int meeting_info = 2131820875;
    }
}
