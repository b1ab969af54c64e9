/*
 * Robolectric tests of BrowserActivity, each one opened through the intent that
 * BrowserActivity.start fires from a running MainActivity. They drive its WebViewClient,
 * WebChromeClient and "android" bridge directly, then check the title bar, loads, headers, started
 * intents, toasts, finishing and billing log lines. The logout listener lives on the KyzhManager
 * singleton, so the test that sets it clears it again afterwards.
 */
package com.tellerel.gamesdk.pager.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.example.h5.MainActivity;
import com.tellerel.gamesdk.RefererHolder;
import com.tellerel.gamesdk.init.KyzhManager;
import com.tellerel.gamesdk.utils.CPResourceUtil;
import com.tellerel.gamesdk.weight.TitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    private static final String URL = "http://m.h5platform.example/user.html";
    private BrowserActivity browser;
    private ShadowWebView webView;

    /**
     * start only fires an intent, so the browser is built from the intent captured on
     * MainActivity, and its webView field is then shadowed.
     */
    private void open() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        BrowserActivity.start(main, "title", URL);
        browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        webView = shadowOf(browser.webView);
    }

    /**
     * A main-frame GET with a gesture, not a redirect, and with null headers; only the URL varies
     * between calls.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void startShowsTitleAndLoadsUrlThenPageTitleReplacesIt() {
        open();
        TitleView title = browser.findViewById(CPResourceUtil.getId("titleView"));
        assertEquals("title", title.getText().toString());
        assertEquals(0xff333333, title.getCurrentTextColor());
        assertEquals(URL, webView.getLastLoadedUrl());
        final boolean[] cancelled = {false};
        // Any SSL error is expected to cancel the load; the error passed here is null.
        webView.getWebViewClient().onReceivedSslError(browser.webView, new SslErrorHandler() {
            public void cancel() { cancelled[0] = true; }
        }, null);
        assertTrue(cancelled[0]);
        // HTTP subresources are never allowed on HTTPS pages.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, browser.webView.getSettings().getMixedContentMode());
        // A page title, once received, replaces the title passed to start.
        webView.getWebChromeClient().onReceivedTitle(browser.webView, "Account");
        assertEquals("Account", title.getText().toString());
    }

    @Test
    public void httpLinkLoadsInPlaceWithRefererOtherSchemeOpensView() {
        open();
        // Static and shared by the SDK's pages; set before the link so that the in-place load can
        // carry it.
        RefererHolder.referer = "http://m.h5platform.example/";
        WebViewClient client = webView.getWebViewClient();
        // A web link is taken over and reloaded with the Referer header; returning true keeps the
        // WebView from also loading it itself.
        assertTrue(client.shouldOverrideUrlLoading(browser.webView, request("https://m.h5platform.example/pay.html")));
        assertEquals("https://m.h5platform.example/pay.html", webView.getLastLoadedUrl());
        assertEquals("http://m.h5platform.example/", webView.getLastAdditionalHttpHeaders().get("Referer"));
        // A non-web scheme is handed to the system as an ACTION_VIEW intent that carries the full
        // URL.
        assertTrue(client.shouldOverrideUrlLoading(browser.webView, request("weixin://wap/pay?id=1")));
        Intent intent = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("weixin://wap/pay?id=1", intent.getDataString());
    }

    @Test
    public void alertShowsLongToastAndNullAlertIsCancelled() {
        open();
        WebChromeClient chrome = webView.getWebChromeClient();
        // The lambda is the JsResult receiver; the shadow records the cancel that is checked at
        // the end.
        JsResult hello = new JsResult(result -> { });
        assertTrue(chrome.onJsAlert(browser.webView, URL, "hello", hello));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        JsResult empty = new JsResult(result -> { });
        // A null message still returns true but shows no toast, so the count stays at the one from
        // hello.
        assertTrue(chrome.onJsAlert(browser.webView, URL, null, empty));
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(shadowOf(hello).wasCancelled());
        assertTrue(shadowOf(empty).wasCancelled());
    }

    @Test
    public void logoutAlertCallsListenerAndFinishesEverySdkPage() {
        open();
        // A second page built from the same intent checks that logout finishes every open SDK
        // page, not only the one that got the alert.
        BrowserActivity other = Robolectric.buildActivity(BrowserActivity.class, browser.getIntent()).setup().get();
        final boolean[] loggedOut = {false};
        KyzhManager.getInstance().logoutListener = () -> loggedOut[0] = true;
        // finally clears the listener even if the alert throws; otherwise the singleton would
        // carry it into later tests.
        try {
            webView.getWebChromeClient().onJsAlert(browser.webView, URL, "注销成功", new JsResult(result -> { }));
        } finally {
            KyzhManager.getInstance().logoutListener = null;
        }
        assertTrue(loggedOut[0]);
        assertTrue(browser.isFinishing());
        assertTrue(other.isFinishing());
        // The logout message is consumed without the toast that other alerts get.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void h5payHandsMoneyToBillingAndIgnoresBadJson() {
        open();
        BrowserActivity.JsBridge bridge = (BrowserActivity.JsBridge) webView.getJavascriptInterface("android");
        // {"money":"6"} reaches billing as money=6, and the truncated JSON that follows is dropped
        // with no billing call and no exception.
        bridge.h5pay("{\"money\":\"6\"}");
        bridge.h5pay("{money:");
        List<String> pays = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KyzhSdk")) {
            if (item.msg.startsWith("ThredSdk.pay")) {
                pays.add(item.msg);
            }
        }
        assertEquals(List.of("ThredSdk.pay money=6 -> unpaid"), pays);
    }

    @Test
    public void backGoesBackInPageHistoryElseFinishes() {
        open();
        webView.pushEntryToHistory(URL);
        webView.pushEntryToHistory("http://m.h5platform.example/order.html");
        // While the WebView can go back, back calls goBack once and keeps the activity open.
        browser.onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(browser.isFinishing());
        // With the history used up, back finishes the activity.
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }
}
