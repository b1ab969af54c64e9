// Stand-in for the game platform SDK's KyzhSdk, which can't be had: the SDK pages that are open now.
package com.tellerel.gamesdk.init;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class KyzhSdk {
    public static List<Activity> activitys = new ArrayList<>();
}
