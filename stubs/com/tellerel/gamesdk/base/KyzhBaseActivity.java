// Stand-in for the game platform SDK's KyzhBaseActivity, which can't be had: keeps KyzhSdk.activitys current.
package com.tellerel.gamesdk.base;

import android.app.Activity;
import android.os.Bundle;

import com.tellerel.gamesdk.init.KyzhSdk;

public class KyzhBaseActivity extends Activity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        KyzhSdk.activitys.add(this);
    }

    @Override
    public void onDestroy() {
        KyzhSdk.activitys.remove(this);
        super.onDestroy();
    }
}
