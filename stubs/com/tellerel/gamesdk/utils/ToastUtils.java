// Stand-in for the game platform SDK's ToastUtils, which can't be had.
package com.tellerel.gamesdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showL(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
