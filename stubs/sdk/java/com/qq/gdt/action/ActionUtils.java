// Stand-in for the Tencent (GDT) attribution SDK's event helpers (com.qq.gdt.action.ActionUtils).
// Plain stand-in: each call is only logged (tag "ActionUtils"), nothing is sent.
package com.qq.gdt.action;

import android.util.Log;

public final class ActionUtils {
    private static final String TAG = "ActionUtils";

    private ActionUtils() {}

    public static void onRegister(String method, boolean success) {
        Log.i(TAG, "onRegister " + method + ", " + success);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel,
                                  String currency, int value, boolean success) {
        Log.i(TAG, "onPurchase " + type + ", " + name + ", " + id + ", " + num + ", " + channel
                + ", " + currency + ", " + value + ", " + success);
    }
}
