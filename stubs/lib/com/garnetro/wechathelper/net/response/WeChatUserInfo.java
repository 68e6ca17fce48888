// Stand-in for the maker's WeChat helper (com.garnetro.wechathelper), which no registry serves;
// written only from its callers in src/main/java. It is not rebuilt: it reports that WeChat is
// not installed.
package com.garnetro.wechathelper.net.response;

/** The WeChat profile of a signed-in user. */
public final class WeChatUserInfo {

    private final String nickname;
    private final String headimgurl;

    public WeChatUserInfo(String nickname, String headimgurl) {
        this.nickname = nickname;
        this.headimgurl = headimgurl;
    }

    /** The user's WeChat name, or null. */
    public String getNickname() {
        return nickname;
    }

    /** The URL of the user's WeChat avatar, or null. */
    public String getHeadimgurl() {
        return headimgurl;
    }
}
