// Stand-in for the Kuaishou attribution SDK (com.kwai.monitor.log.TurboAgent). Plain stand-in: each
// call is only logged (tag "TurboAgent"), nothing is sent.
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public final class TurboAgent {
    private static final String TAG = "TurboAgent";

    private TurboAgent() {}

    /**
     * The config is only logged, not kept, unlike the real agent, which takes its app settings
     * from it.
     */
    public static void init(TurboConfig config) {
        Log.i(TAG, "init " + config);
    }

    public static void onRegister() {
        Log.i(TAG, "onRegister");
    }

    public static void onPay(int amount) {
        Log.i(TAG, "onPay " + amount);
    }

    public static void onGameCreateRole(String role) {
        Log.i(TAG, "onGameCreateRole " + role);
    }

    public static void onGameUpgradeRole(int level) {
        Log.i(TAG, "onGameUpgradeRole " + level);
    }

    public static void onPageResume(Activity activity) {
        Log.i(TAG, "onPageResume " + activity);
    }

    public static void onPagePause(Activity activity) {
        Log.i(TAG, "onPagePause " + activity);
    }
}
