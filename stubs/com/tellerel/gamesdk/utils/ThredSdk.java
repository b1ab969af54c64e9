// Stand-in for the game platform SDK's ThredSdk, which can't be had: the browser page's billing, always unpaid.
package com.tellerel.gamesdk.utils;

import android.util.Log;

import com.tellerel.gamesdk.init.KyzhManager;

public class ThredSdk {
    public static void pay(String money) {
        Log.i(KyzhManager.TAG, "ThredSdk.pay money=" + money + " -> unpaid");
    }
}
