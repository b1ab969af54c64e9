// Stand-in for the game platform SDK's CPResourceUtil, which can't be had: resolves resource names in the
// application that KyzhManager.onKyzhAppCreate was handed.
package com.tellerel.gamesdk.utils;

import android.app.Application;

import com.tellerel.gamesdk.init.KyzhManager;

public class CPResourceUtil {
    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getColorId(String name) {
        return getIdentifier(name, "color");
    }

    private static int getIdentifier(String name, String type) {
        Application application = KyzhManager.getInstance().application;
        return application.getResources().getIdentifier(name, type, application.getPackageName());
    }
}
