package com.melnoto.utils;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int file_folder = 2131230856;
        public static final int file_music = 2131230857;
        public static final int file_pdf = 2131230858;
        public static final int file_pic = 2131230859;
        public static final int file_ppt = 2131230860;
        public static final int file_rar = 2131230861;
        public static final int file_txt = 2131230862;
        public static final int file_unknown = 2131230863;
        public static final int file_video = 2131230864;
        public static final int file_weike = 2131230865;
        public static final int file_word = 2131230866;
        public static final int file_xls = 2131230867;
        public static final int file_zip = 2131230868;

        private drawable() {}
    }

    public static final class string {
        public static final int app_name = 2131820577;
        public static final int cancel = 2131820606;
        public static final int no = 2131820961;
        public static final int ok = 2131820978;
        public static final int yes = 2131821119;

        private string() {}
    }
}
