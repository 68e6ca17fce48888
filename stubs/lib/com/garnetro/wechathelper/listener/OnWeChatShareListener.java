// Stand-in for the maker's WeChat helper (com.garnetro.wechathelper), which no registry serves;
// written only from its callers in src/main/java. It is not rebuilt: it reports that WeChat is
// not installed.
package com.garnetro.wechathelper.listener;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/** Hears how a share to WeChat went; {@code resp} is WeChat's answer, when there is one. */
public interface OnWeChatShareListener {

    void onWeChatShareStart();

    void onWeChatShareSuccess(SendMessageToWX.Resp resp);

    void onWeChatShareCancel(SendMessageToWX.Resp resp);

    void onWeChatShareAuthDenied(SendMessageToWX.Resp resp);

    void onWeChatShareSentFailed(SendMessageToWX.Resp resp);

    void onWeChatShareError(SendMessageToWX.Resp resp);

    /** WeChat is not installed, so nothing was shared. */
    void onNotInstall();
}
