// Stand-in for the Tencent (GDT) attribution SDK (com.qq.gdt.action.GDTAction). Plain stand-in: each
// call is only logged (tag "GDTAction"), nothing is sent.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public final class GDTAction {
    private static final String TAG = "GDTAction";

    private GDTAction() {}

    /**
     * The context goes unused; the public SDK reports through it.
     */
    public static void init(Context context, String userActionSetId, String appSecretKey, String channel) {
        Log.i(TAG, "init " + userActionSetId + ", " + appSecretKey + ", " + channel);
    }

    public static void logAction(String actionType) {
        Log.i(TAG, "logAction " + actionType);
    }
}
