package com.galvotec.fybaseui;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_baseline_chevron_left_24=0x7f0800a4;

        public static final int ic_baseline_chevron_right_24=0x7f0800a5;

        public static final int ic_baseline_menu_24=0x7f0800bb;

        public static final int ic_load_error_24dp=0x7f0800f8;

        public static final int ic_loading_24dp=0x7f0800f9;

        public static final int ic_no_data_24dp=0x7f080106;


        private drawable() {}
    }

    public static final class id {
        public static final int loadingimg=0x7f0901ef;

        public static final int loadingtext=0x7f0901f0;


        private id() {}
    }

    public static final class layout {
        public static final int basic_loading_empty_view=0x7f0c0029;


        private layout() {}
    }

    public static final class string {
        public static final int isloading=0x7f110103;

        public static final int listisempty=0x7f110118;

        public static final int loaderror=0x7f11011a;


        private string() {}
    }
}
