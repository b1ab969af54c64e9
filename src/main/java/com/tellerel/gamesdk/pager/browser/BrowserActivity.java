/*
 * Shows a page in a standard Android WebView, opened through start with title and url extras, and
 * turns page events into SDK actions. A JavaScript alert is the result channel: an empty message
 * or 注销成功 runs the logout path in handleResult, and any other text becomes a toast. Page scripts
 * can call h5pay on the android bridge to start a payment. Links with an http prefix reload in
 * place with a Referer header, and other schemes go to the system as view intents.
 */
package com.tellerel.gamesdk.pager.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.tellerel.gamesdk.RefererHolder;
import com.tellerel.gamesdk.base.KyzhBaseActivity;
import com.tellerel.gamesdk.beans.PayJuBean;
import com.tellerel.gamesdk.init.KyzhManager;
import com.tellerel.gamesdk.init.KyzhSdk;
import com.tellerel.gamesdk.utils.CPResourceUtil;
import com.tellerel.gamesdk.utils.ThredSdk;
import com.tellerel.gamesdk.utils.ToastUtils;
import com.tellerel.gamesdk.utils.log.LogU;
import com.tellerel.gamesdk.weight.TitleView;

import java.util.HashMap;

public class BrowserActivity extends KyzhBaseActivity {
    public String url;
    public WebView webView;

    /**
     * For an empty message, SDK data is cleared and the logout listener is notified. With no
     * listener, the data is cleared again and the process exits. The loop that finishes each
     * activity in KyzhSdk.activitys therefore runs only when a listener exists.
     */
    public final void handleResult(String message) {
        if (TextUtils.isEmpty(message)) {
            KyzhManager.getInstance().onCleanData();
            if (KyzhManager.getInstance().logoutListener != null) {
                KyzhManager.getInstance().logoutListener.success();
            } else {
                KyzhManager.getInstance().onCleanData();
                System.exit(0);
            }
            for (int i = 0; i < KyzhSdk.activitys.size(); i++) {
                KyzhSdk.activitys.get(i).finish();
            }
        } else {
            ToastUtils.showL(this, message);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; only on the first page does it close the activity and
        // destroy the WebView.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
            this.webView.destroy();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CPResourceUtil.getLayoutId("kyzh_activity_browser"));
        final TitleView titleView = findViewById(CPResourceUtil.getId("titleView"));
        String title = getIntent().getStringExtra("title");
        this.url = getIntent().getStringExtra("url");
        titleView.setTitle(title, CPResourceUtil.getColorId("kyzh_font_33"), Boolean.TRUE, Boolean.FALSE);
        this.webView = findViewById(CPResourceUtil.getId("webview"));
        final WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // Exposes JsBridge to page scripts as the global android object.
        this.webView.addJavascriptInterface(new JsBridge(), "android");
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        this.webView.loadUrl(this.url);
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Calling cancel and returning true, as every branch does, suppresses the default
                // alert dialog.
                if (message == null) {
                    result.cancel();
                    return true;
                }
                // The logout-success text is turned into null, so handleResult takes its logout
                // branch as for an empty alert.
                if (TextUtils.equals(message, "注销成功")) {
                    message = null;
                }
                handleResult(message);
                result.cancel();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogU.getInstance("Kyzh").d(title);
                titleView.setTitle(title, CPResourceUtil.getColorId("kyzh_font_33"), Boolean.TRUE, Boolean.FALSE);
            }
        });
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the load; on API 21 and later mixed content is also
                // blocked for later loads.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The requested URL overwrites the activity's url field, which onCreate first
                    // filled from the intent.
                    url = webResourceRequest.getUrl().toString();
                }
                try {
                    // Any https URL also passes the http test and reloads with the Referer header,
                    // while a tel: URL goes to an ACTION_VIEW intent. If startActivity throws, for
                    // example because no app handles the scheme, returning false lets the WebView
                    // try the URL.
                    if (url.startsWith("http") || url.startsWith("https")) {
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Referer", RefererHolder.referer);
                        webView.loadUrl(url, headers);
                        return true;
                    }
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } catch (Exception unused) {
                    return false;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.webView.destroy();
    }

    public class JsBridge {
        /**
         * Page scripts call this on a WebView background thread. Only the money value of the
         * parsed PayJuBean reaches ThredSdk.pay. Malformed or null JSON and any failure inside pay
         * are swallowed, so the page never sees an error.
         */
        @JavascriptInterface
        public void h5pay(final String json) {
            try {
                ThredSdk.pay(new Gson().fromJson(json, PayJuBean.class).getMoney());
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Writes the title and url extras that onCreate reads.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
