/*
 * Runs a full-screen web game shell. onCreate prepares the X5WebView, reads the sdk_p object from
 * an asset JSON config and starts doInit. doInit runs the Kyzh agreement, init and login steps in
 * nested callbacks, and only a successful login loads the game page. Payment and role-upload
 * requests arrive at the static handler as pipe-separated strings, which doPay and uploadInfo
 * split into fields. The static activity and mSdk_p fields are set in onCreate and read later by
 * onKeyDown, doInit and the login callback.
 */
package com.example.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tellerel.gamesdk.beans.PayBean;
import com.tellerel.gamesdk.beans.RoleBean;
import com.tellerel.gamesdk.init.KyzhManager;
import com.tellerel.gamesdk.listener.AccountListener;
import com.tellerel.gamesdk.listener.GuestLoginListener;
import com.tellerel.gamesdk.listener.InitListener;
import com.tellerel.gamesdk.listener.PayListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    /**
     * The asset must hold a top-level object with an sdk_p object inside, or the lookups in
     * onCreate fail.
     */
    String config_file_name = "config_p.json";
    String url = "http://m.h5platform.example/index/h5game_jump.html?game_id=" ;

    private int height;
    private int width;

    String mUser_token = "";
    private String mConfigJson;
    public X5WebView mWebView;
    private JSONObject mJsonObject;

    /**
     * Dispatches on msg.what: 1 goes to doPay, 2 to uploadInfo, and anything else is ignored. It
     * is built with the no-argument constructor, so it uses the looper of the thread that
     * initializes MainActivity's static fields, and as a static field it outlives any single
     * instance.
     */
    public  static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    doPay(msg.obj);
                    break;
                case 2:
                    uploadInfo(msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Needs an obj whose toString has at least 11 fields joined by '|'; the bar is escaped because
     * split takes a regex. A null obj throws at toString, and fewer fields throw
     * ArrayIndexOutOfBoundsException. Split drops trailing empty strings, so eleven fields whose
     * last one is empty yield only 10 elements and also throw. Both listener callbacks are empty,
     * so the payment outcome is not observed here.
     */
    private static void doPay(Object obj) {
        Log.e("TYLOG", "pay begin" + obj);
        String str = obj.toString();
        String[] smsg = str.split("\\|");
        String gameId = smsg[0];
        String serverId = smsg[1];
        String serverName = smsg[2];
        String roleId = smsg[3];
        String moneyToFen = smsg[4];
        String proName = smsg[5];
        String proDesc = smsg[6];
        String notifyUrl = smsg[7];
        String callbackurl = smsg[8];
        String outTradeId = smsg[9];
        String noOutTradeId = smsg[10];

        PayBean bean = new PayBean()
                .setCpOrderId(callbackurl)
                .setServerId(serverId)
                .setAmount(outTradeId)
                .setCharid(roleId)
                .setExtinfo(callbackurl);
        KyzhManager.getInstance().onKyzhPay(bean, new PayListener() {
            @Override
            public void success(String orderId) {
            }

            @Override
            public void error(String msg) {
            }
        });
    }

    /**
     * Uses the same pipe format as doPay but needs at least 9 fields. The first field must be a
     * decimal integer or parseInt throws NumberFormatException; for example, a string starting
     * "2|" gives dtype 2.
     */
    public static void uploadInfo (Object obj) {
        Log.e("TYLOG", "upload begin" + obj);
        String ustr = obj.toString();
        String[] umsg =ustr.split("\\|");
        int dtype = Integer.parseInt(umsg[0]);
        String created = umsg[1];
        String uid = umsg[2];
        String roleId = umsg[3];
        String serverId = umsg[4];
        String serverName = umsg[5];
        String roleName = umsg[6];
        String gameId = umsg[7];
        String authorId = umsg[8];

        RoleBean bean = new RoleBean()
                .setRoleName(serverId)
                .setCharId(gameId)
                .setLevel(created)
                .setPower("")
                .setServerId(serverName)
                .setServerName(roleName);
        KyzhManager.getInstance().onKyzhUpRole(bean, new GuestLoginListener() {
            @Override
            public void success() {
                //上传成功
            }

            @Override
            public void error(String msg) {
                //上传失败
            }
        });
    }

    /**
     * Set in onCreate to the current instance, so it holds the most recently created MainActivity;
     * onKeyDown builds its dialog and finishes through it.
     */
    private static Activity activity;
    private String appid;
    private static String uids;


    /**
     * Static copy of the config's sdk_p object, read again by doInit for the SDK keys and by the
     * login callback for UrlId.
     */
    private static JSONObject mSdk_p;
    /**
     * Cookies are cleared before any page loads, and both JavaScript bridges are added before
     * content arrives. The config must be parsed before doInit reads mSdk_p. If the asset is
     * missing, readAssetsJson returns an empty string and the JSONObject constructor throws. That
     * exception is only printed, so mJsonObject stays null and the following optJSONObject call
     * throws NullPointerException.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        height = getWindowManager().getDefaultDisplay().getHeight();
        width = getWindowManager().getDefaultDisplay().getWidth();
        setContentView(R.layout.main_webview);
        removeCookie(MainActivity.this);
        activity = this;
        mWebView = findViewById(R.id.webview);
        mWebView.addJavascriptInterface(new JSInterface(MainActivity.this), "android");
        setWebView(mWebView);
         mConfigJson  = readAssetsJson(this, config_file_name);
        try {
            mJsonObject = new JSONObject(mConfigJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
         mSdk_p = mJsonObject.optJSONObject("sdk_p");
         appid = mSdk_p.optString("AppId");
        doInit();


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * 读取本地assets目录下的json文件
     *
     * @param context : 上下文
     * @param fileName: json文件名称
     * @return json文件内容
     */
    public static String readAssetsJson(Context context, String fileName) {
        // A null context, an empty file name and an IOException all return the same empty string
        // as an empty file would.
        if (context == null) {
            return "";
        }
        // 文件名为空时直接返回
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }

        AssetManager assetManager = context.getAssets();
        try {
            InputStream is = assetManager.open(fileName);
            // The buffer is sized from available() and filled by a single read. An exception skips
            // the close and goes straight to the catch.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Turns on JavaScript and DOM storage and disables the cache, so every load goes to the
     * network. It appends tyy_web_game directly to the default user agent with no separator, and
     * registers TYJS under that same name, next to the android bridge from onCreate.
     */
    @SuppressLint("JavascriptInterface")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @SuppressWarnings("deprecation")
    void setWebView(X5WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);//启用js
        webView.getSettings().setBlockNetworkImage(false);//解决图片不显示
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()+ "tyy_web_game");
        // 不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  //解决HTTPS与http混合问题
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebChromeClient(new WebChromeClient());
        WebView.setWebContentsDebuggingEnabled(true);

        webView.setWebViewClient(new WebViewClient(){
            // Returning false lets the WebView load every link itself; the URL is only logged.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("TYYTAG", url);
                return false;
            }
        });
        webView.addJavascriptInterface(new TYJS(MainActivity.this,webView), "tyy_web_game");
    }

    public void setViewGone() {
        mWebView.setVisibility(View.INVISIBLE);
    }

    /**
     * Removes session cookies, then stores a login cookie whose value is mUser_token on the
     * platform domain. CookieSyncManager.createInstance must run before getInstance.
     */
    public void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();//移除
        cookieManager.setCookie(".h5platform.example", "tianyuyou_logininfo=" + mUser_token);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Deletes session and persistent cookies alike, so each launch starts with no earlier login.
     */
    @SuppressWarnings("deprecation")
    private void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Only Back is intercepted; it is consumed and shows a confirm dialog instead of closing.
     * Confirming opens the home screen, finishes the activity and ends the process with
     * System.exit(0). Cancelling only closes the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        AlertDialog.Builder exitDialog = new AlertDialog.Builder(activity);
        exitDialog.setTitle("确定要退出吗?");
        exitDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
                System.exit(0);
            }
        });
        exitDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        exitDialog.show();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void doLogin(){
        doAddLis();
    }

    /**
     * This is the last step of the doInit chain. On success the URL is built from UrlId with
     * userKey and authorId as the sessionid and author query values. For example, UrlId 7, key abc
     * and author 9 give 7.html?sessionid=abc&author=9.
     */
    private void doAddLis(){
        Log.e("92hwan", "doAddLis");
        KyzhManager.getInstance().onKyzhLogin(new AccountListener() {
            @Override
            public void success(String userKey,String authorId) {
                String urlId = mSdk_p.optString("UrlId");
                Log.w("92hwan","https://release.h5platform.example/h5game/"
                                            +urlId+
                                                    ".html");
                mWebView.loadUrl("https://release.h5platform.example/h5game/"
                                + urlId+
                                     ".html?"+"sessionid="+ userKey+
                                                "&author="+ authorId);
            }
            @Override
            public void error(String s) {
                // Login failure is only logged; no page is loaded on this path.
                Log.e("success: ", s);
            }
        });
    }

    private void doH5Pager(String sessionKey) {
        String gameId = mSdk_p.optString("game_id"); // h5 game id
        String agentId = mSdk_p.optString("agent_id"); //代理ID
        String agentAppName = mSdk_p.optString("agent_app_id");
    }

    /**
     * onKyzhInit runs only when onKyzhShowPact succeeds, using APP_ID and LOGIN_KEY from sdk_p,
     * and its success calls doLogin. An error at either stage ends the chain: the first silently,
     * the second with a log line.
     */
    private void doInit() {
        final String APP_ID = mSdk_p.optString("APP_ID");
        final String LOGIN_KEY = mSdk_p.optString("LOGIN_KEY");
        final String PAY_KEY = mSdk_p.optString("PAY_KEY");
        KyzhManager.getInstance().onKyzhShowPact(new InitListener() {
            @Override
            public void success() {
                KyzhManager.getInstance().onKyzhInit(MainActivity.this, APP_ID, LOGIN_KEY, new InitListener() {
                    @Override
                    public void success() {
                        Log.e("92hwan", "init success");
                        doLogin();
                    }
                    @Override
                    public void error(){
                        Log.e("92hwan", "init error");
                    }
                });
            }

            @Override
            public void error() {

            }
        });
    }
}
