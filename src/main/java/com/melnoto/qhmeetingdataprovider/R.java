package com.melnoto.qhmeetingdataprovider;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_launcher_background = 2131230966;
        public static final int ic_launcher_foreground = 2131230967;

        private drawable() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623954;
        public static final int ic_launcher_round = 2131623955;

        private mipmap() {}
    }
}
