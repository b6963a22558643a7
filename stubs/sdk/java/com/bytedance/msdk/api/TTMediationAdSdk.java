// Stand-in for the GroMore mediation ad SDK entry point (com.bytedance.msdk.api.TTMediationAdSdk),
// which no registry serves. Plain stand-in: initialize() marks the mediation config as loaded.
package com.bytedance.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public final class TTMediationAdSdk {

    private static boolean configLoaded;
    /** Callbacks still waiting for the config; each is called back once, then dropped. */
    private static final Set<TTSettingConfigCallback> PENDING = new LinkedHashSet<>();

    private TTMediationAdSdk() {}

    public static void initialize(Context context, TTAdConfig config) {
        synchronized (PENDING) {
            if (configLoaded) {
                return;
            }
            configLoaded = true;
            for (TTSettingConfigCallback callback : PENDING) {
                postConfigLoad(callback);
            }
        }
    }

    public static boolean configLoadSuccess() {
        synchronized (PENDING) {
            return configLoaded;
        }
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (PENDING) {
            PENDING.add(callback);
            if (configLoaded) {
                postConfigLoad(callback);
            }
        }
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        synchronized (PENDING) {
            PENDING.remove(callback);
        }
    }

    /** Delivered on the main looper, and only if the callback is still registered by then. */
    private static void postConfigLoad(final TTSettingConfigCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean stillRegistered;
                synchronized (PENDING) {
                    stillRegistered = PENDING.remove(callback);
                }
                if (stillRegistered) {
                    callback.configLoad();
                }
            }
        });
    }
}
