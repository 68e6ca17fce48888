package com.garnetro.wechathelper;

public final class R {
    private R() {}

    public static final class string {

        private string() {}

        public static final int app_name = 2131820577;
    }

    public static final class xml {

        private xml() {}

        public static final int wechat_share_provider_paths = 2132017166;
    }
}
