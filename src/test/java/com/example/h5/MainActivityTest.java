/*
 * Robolectric tests that start MainActivity and check it end to end through the messages logged
 * under the tags "92hwan" and "KyzhSdk", the URL the WebView last loaded, its client, user agent,
 * bridges, cookies and exit dialog. Each test gets a fresh activity from startGame. Bridge calls
 * that reach MainActivity.handler only show up after the main looper is idled, so those tests idle
 * before reading the log.
 */
package com.example.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    /**
     * mWebView wraps a platform WebView, and getView exposes it so Robolectric's shadow can report
     * loads and registered bridges.
     */
    private ShadowWebView startGame() {
        activity = Robolectric.setupActivity(MainActivity.class);
        return shadowOf((WebView) activity.mWebView.getView());
    }

    /**
     * Joins every message logged under the tag, one per line, so assertions can search it with
     * contains or a regex.
     */
    private static String log(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void start() {
        ShadowWebView webView = startGame();
        assertTrue(log("92hwan").contains("init success"));
        // Reads the session key and author id back from the login log line and expects them in the
        // start URL's sessionid and author parameters.
        Matcher login = Pattern.compile("userKey=(\\w+) authorId=(\\w+)").matcher(log("KyzhSdk"));
        assertTrue(login.find());
        assertEquals("https://release.h5platform.example/h5game/1024.html?sessionid=" + login.group(1)
                + "&author=" + login.group(2), webView.getLastLoadedUrl());
        // false means a link to another game page loads inside this WebView instead of being taken
        // over.
        assertFalse(webView.getWebViewClient().shouldOverrideUrlLoading(
                (WebView) activity.mWebView.getView(), "https://release.h5platform.example/h5game/1025.html"));
        // The user agent must end with tyy_web_game, the same name the TYJS bridge is registered
        // under.
        assertTrue(activity.mWebView.getSettings().getUserAgentString().endsWith("tyy_web_game"));
        assertTrue(webView.getJavascriptInterface("android") instanceof JSInterface);
        assertTrue(webView.getJavascriptInterface("tyy_web_game") instanceof TYJS);
    }

    @Test
    public void initRefusedWithoutAppIdLoadsNoPage() throws Exception {
        File apk = File.createTempFile("config", ".apk");
        // try-with-resources closes the zip, so its entry is complete before the asset manager
        // opens the file.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/config_p.json"));
            // APP_ID is empty while LOGIN_KEY and UrlId are set, so the empty app id is the only
            // thing that differs.
            zip.write("{\"sdk_p\": {\"APP_ID\": \"\", \"LOGIN_KEY\": \"key\", \"UrlId\": \"1024\"}}".getBytes());
        }
        // addAssetPath is hidden API, reached by reflection; the test relies on this config_p.json
        // being the one the activity then reads.
        ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getApplication().getAssets(), "addAssetPath",
                ReflectionHelpers.ClassParameter.from(String.class, apk.getPath()));
        ShadowWebView webView = startGame();
        assertTrue(log("92hwan").contains("init error"));
        assertNull(webView.getLastLoadedUrl());
    }

    @Test
    public void readAssetsJson() {
        String config = MainActivity.readAssetsJson(RuntimeEnvironment.getApplication(), "config_p.json");
        assertTrue(config.contains("\"sdk_p\""));
        // A null context, an empty name and an absent asset each give an empty string, not null or
        // an exception.
        assertEquals("", MainActivity.readAssetsJson(null, "config_p.json"));
        assertEquals("", MainActivity.readAssetsJson(RuntimeEnvironment.getApplication(), ""));
        assertEquals("", MainActivity.readAssetsJson(RuntimeEnvironment.getApplication(), "missing.json"));
    }

    @Test
    public void payFromGamePageReachesSdkUnpaid() {
        TYJS tyjs = (TYJS) startGame().getJavascriptInterface("tyy_web_game");
        // Fields are picked by position: the second (s1) becomes serverId, the fourth (r1) charid,
        // the ninth (cb) cpOrderId and extinfo, the tenth (ot) amount.
        tyjs.doPay("g1|s1|sn|r1|6|pn|pd|nu|cb|ot|no");
        // Runs the message doPay queued on the main looper; before this the log holds no pay line.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log("KyzhSdk").contains(
                "onKyzhPay PayBean{cpOrderId=cb, serverId=s1, amount=ot, charid=r1, extinfo=cb} -> unpaid"));
    }

    @Test
    public void roleFromGamePageReachesSdk() {
        TYJS tyjs = (TYJS) startGame().getJavascriptInterface("tyy_web_game");
        // Role fields map by position: the fifth (s1) to roleName, the eighth (g1) to charId, the
        // second (c1) to level, the sixth (sn) to serverId and the seventh (rn) to serverName,
        // while power is an empty string.
        tyjs.uploadInfo("1|c1|u1|r1|s1|sn|rn|g1|a1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log("KyzhSdk").contains(
                "onKyzhUpRole RoleBean{roleName=s1, charId=g1, level=c1, power=, serverId=sn, serverName=rn}"));
    }

    @Test
    public void loginTokenSetsCookieAndHideCallHidesView() {
        JSInterface android = (JSInterface) startGame().getJavascriptInterface("android");
        android.synCookies("tok123");
        // The token becomes the tianyuyou_logininfo cookie, read back under the dot-prefixed
        // platform domain.
        assertEquals("tianyuyou_logininfo=tok123",
                CookieManager.getInstance().getCookie(".h5platform.example"));
        android.setViewGone();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.mWebView.getVisibility());
    }

    @Test
    public void backKeyShowsExitDialogAndCancelDismissesItOtherKeysPass() {
        startGame();
        // Keys other than back return false so the system still handles them, and no dialog
        // appears.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗?", shadowOf(dialog).getTitle().toString());
        // The negative button must dismiss the dialog once the looper has run the click.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
