// Stand-in for the maker's WeChat helper (com.garnetro.wechathelper), which no registry serves;
// written only from its callers in src/main/java. It is not rebuilt: it reports that WeChat is
// not installed.
package com.garnetro.wechathelper.enums;

/** Where a share goes in WeChat. */
public enum Scene {
    /** A chat with a contact or group. */
    Session
}
