/*
 * Page bridge that hands a login token to MainActivity for cookie syncing and hides the page view
 * on request.
 */
package com.example.h5;

import android.webkit.JavascriptInterface;

/**
 * 页面的桥 (android): 登录 token 写入 cookie, 隐藏游戏页面
 */
public class JSInterface {
    private final MainActivity activity;

    public JSInterface(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void synCookies(String token) {
        activity.mUser_token = token;
        activity.synCookies(activity, activity.url);
    }

    @JavascriptInterface
    public void setViewGone() {
        // Bridge calls arrive off the UI thread, so the view change is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setViewGone();
            }
        });
    }
}
