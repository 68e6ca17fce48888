// Stand-in for the maker's WeChat helper (com.garnetro.wechathelper), which no registry serves;
// written only from its callers in src/main/java. It is not rebuilt: it reports that WeChat is
// not installed.
package com.garnetro.wechathelper;

import android.content.Context;
import android.graphics.Bitmap;

import com.garnetro.wechathelper.enums.Scene;
import com.garnetro.wechathelper.listener.OnWeChatAuthLoginListener;
import com.garnetro.wechathelper.listener.OnWeChatShareListener;

/**
 * The app's way to sign in with WeChat and to share to it. This stand-in talks to no WeChat: every
 * sign-in and share is answered at once, on the calling thread, with the listener's
 * {@code onNotInstall()}, as the real client does on a device without WeChat.
 */
public final class WeChatClient {

    private static Context appContext;
    private static boolean debug;

    private WeChatClient() {
    }

    /** Called once from Application.onCreate; keeps the application context and the debug flag. */
    public static void init(Context context, boolean isDebug) {
        appContext = context == null ? null : context.getApplicationContext();
        debug = isDebug;
    }

    /** Starts a WeChat sign-in; here {@code listener} is told that WeChat is not installed. */
    public static void authLogin(OnWeChatAuthLoginListener listener) {
        if (listener != null) {
            listener.onNotInstall();
        }
    }

    /**
     * Shares a link to {@code url}, shown as {@code title} and {@code description} with
     * {@code thumb}, to {@code scene}; here {@code listener} is told that WeChat is not installed.
     */
    public static void shareWebPage(Bitmap thumb, Scene scene, String url, String title,
            String description, OnWeChatShareListener listener) {
        if (listener != null) {
            listener.onNotInstall();
        }
    }
}
