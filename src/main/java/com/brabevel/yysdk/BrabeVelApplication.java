/*
 * Starts the SDK wiring at process start. Base-context attach is forwarded to YYSDK. onCreate then
 * prepares the device-identifier library, installs a crash handler that wraps the previous
 * default, loads app info, and passes its app id, name and channel id to YYSDK.
 */
package com.brabevel.yysdk;

import app.auth.onekey.CrashReporter;
import app.util.AppInfoManager;

import android.app.Application;
import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.brabevel.sdk.YYSDK;

public class BrabeVelApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        YYSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Any exception here is only printed, so startup continues without it.
            JLibrary.InitEntry(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //捕获未处理的异常
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashReporter(this, Thread.getDefaultUncaughtExceptionHandler()));
        AppInfoManager.getInstance().init(getApplicationContext());
        YYSDK.getInstance().onApplicationInit(this,
                AppInfoManager.getInstance().getAppId(),
                AppInfoManager.getInstance().getAppName(),
                AppInfoManager.getInstance().getChannelId());
    }
}
