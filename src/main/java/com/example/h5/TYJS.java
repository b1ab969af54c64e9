/*
 * Game-page bridge that passes raw pipe-delimited payment and role strings, unparsed, to
 * MainActivity.handler as messages with what 1 and 2.
 */
package com.example.h5;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

/**
 * 游戏页面的桥 (tyy_web_game): 支付和角色上报交给 MainActivity.handler, 回到主线程处理
 */
public class TYJS {
    public TYJS(Activity activity, WebView webView) {
    }

    // gameId|serverId|serverName|roleId|money|proName|proDesc|notifyUrl|callbackurl|outTradeId|noOutTradeId
    @JavascriptInterface
    public void doPay(String msg) {
        // sendToTarget queues the message on the handler's looper, so doPay returns before any
        // handling happens.
        MainActivity.handler.obtainMessage(1, msg).sendToTarget();
    }

    // dtype|created|uid|roleId|serverId|serverName|roleName|gameId|authorId
    @JavascriptInterface
    public void uploadInfo(String msg) {
        MainActivity.handler.obtainMessage(2, msg).sendToTarget();
    }
}
