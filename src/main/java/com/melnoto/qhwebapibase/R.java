package com.melnoto.qhwebapibase;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_file_24dp = 2131230958;
        public static final int ic_folder_24dp = 2131230959;
        public static final int ic_image_24dp = 2131230963;
        public static final int ic_movie_24dp = 2131230976;
        public static final int ic_music_24dp = 2131230981;

        private drawable() {}
    }
}
