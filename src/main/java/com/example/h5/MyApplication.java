/*
 * Hands the Application to the Kyzh SDK in onCreate, before any activity of the process starts.
 */
package com.example.h5;

import android.app.Application;
import android.content.Context;

import com.tellerel.gamesdk.init.KyzhManager;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        KyzhManager.getInstance().onKyzhAppCreate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
