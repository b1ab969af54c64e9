// Stand-in for the game platform SDK's LogU, which can't be had: logs through android.util.Log.
package com.tellerel.gamesdk.utils.log;

import android.util.Log;

public class LogU {
    private final String tag;

    private LogU(String tag) {
        this.tag = tag;
    }

    public static LogU getInstance(String tag) {
        return new LogU(tag);
    }

    public void d(String msg) {
        Log.d(tag, msg);
    }
}
