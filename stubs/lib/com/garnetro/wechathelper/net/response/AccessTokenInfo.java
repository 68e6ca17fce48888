// Stand-in for the maker's WeChat helper (com.garnetro.wechathelper), which no registry serves;
// written only from its callers in src/main/java. It is not rebuilt: it reports that WeChat is
// not installed.
package com.garnetro.wechathelper.net.response;

/** The token part of a WeChat sign-in; the app reads the user's unionid from it. */
public final class AccessTokenInfo {

    private final String unionid;

    public AccessTokenInfo(String unionid) {
        this.unionid = unionid;
    }

    /** The user's id across the maker's WeChat apps, or null. */
    public String getUnionid() {
        return unionid;
    }
}
