// Stand-in for the game platform SDK's KyzhManager, which can't be had. Its agreement, init, sign-in, billing and
// role services are plain stand-ins that log what they were handed under the tag "KyzhSdk": billing always answers
// unpaid, and sign-in makes its own session key and user id.
package com.tellerel.gamesdk.init;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.tellerel.gamesdk.beans.PayBean;
import com.tellerel.gamesdk.beans.RoleBean;
import com.tellerel.gamesdk.listener.AccountListener;
import com.tellerel.gamesdk.listener.GuestLoginListener;
import com.tellerel.gamesdk.listener.InitListener;
import com.tellerel.gamesdk.listener.LogoutListener;
import com.tellerel.gamesdk.listener.PayListener;

import java.util.UUID;

public class KyzhManager {
    public static final String TAG = "KyzhSdk";
    private static final KyzhManager INSTANCE = new KyzhManager();

    public LogoutListener logoutListener;
    public Application application;
    private boolean inited;
    private String userKey;

    public static KyzhManager getInstance() {
        return INSTANCE;
    }

    public void onKyzhAppCreate(Application application) {
        Log.i(TAG, "onKyzhAppCreate " + application.getPackageName());
        this.application = application;
    }

    public void onKyzhShowPact(InitListener listener) {
        Log.i(TAG, "onKyzhShowPact");
        listener.success();
    }

    public void onKyzhInit(Activity activity, String appId, String loginKey, InitListener listener) {
        Log.i(TAG, "onKyzhInit appId=" + appId + " loginKey=" + loginKey);
        inited = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(loginKey);
        if (inited) {
            listener.success();
        } else {
            listener.error();
        }
    }

    public void onKyzhLogin(AccountListener listener) {
        if (!inited) {
            Log.i(TAG, "onKyzhLogin -> not initialized");
            listener.error("not initialized");
            return;
        }
        userKey = UUID.randomUUID().toString().replace("-", "");
        String authorId = String.valueOf(userKey.hashCode() & 0xfffffff);
        Log.i(TAG, "onKyzhLogin -> userKey=" + userKey + " authorId=" + authorId);
        listener.success(userKey, authorId);
    }

    public void onKyzhPay(PayBean bean, PayListener listener) {
        Log.i(TAG, "onKyzhPay " + bean + " -> unpaid");
        listener.error("unpaid");
    }

    public void onKyzhUpRole(RoleBean bean, GuestLoginListener listener) {
        Log.i(TAG, "onKyzhUpRole " + bean);
        listener.success();
    }

    public void onCleanData() {
        Log.i(TAG, "onCleanData");
        userKey = null;
    }
}
