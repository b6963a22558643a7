/*
 * Gates all SDK logging behind two switches and writes enabled messages to the Android log under
 * one tag, formatting them only when arguments are passed.
 */
package com.brabevel.sdk.utils;

import app.meta.MetaDataUtil;

import android.app.Activity;
import android.util.Log;

/**
 * 游艺sdk日志工具类
 */
public class LogUtil {
    private static final String TAG = "YW_LOG";
    /**
     * openLog comes from app metadata through init and apiOpenLog from setApiOpenLog. If either
     * one is true, every level is enabled.
     */
    private static boolean openLog = false;
    private static boolean apiOpenLog = false;

    public static void init(Activity activity) {
        openLog = MetaDataUtil.isOpenLog(activity);
    }

    public static void setApiOpenLog(boolean isOpenLog) {
        apiOpenLog = isOpenLog;
    }

    public static boolean isOpenLog() {
        return openLog || apiOpenLog;
    }

    public static void d(String msg, Object... args) {
        if (isOpenLog()) {
            Log.d(TAG, formatMsg(msg, args));
        }
    }

    public static void i(String msg, Object... args) {
        if (isOpenLog()) {
            Log.i(TAG, formatMsg(msg, args));
        }
    }

    public static void v(String msg, Object... args) {
        if (isOpenLog()) {
            Log.v(TAG, formatMsg(msg, args));
        }
    }

    public static void w(String msg, Object... args) {
        if (isOpenLog()) {
            Log.w(TAG, formatMsg(msg, args));
        }
    }

    public static void e(String msg, Object... args) {
        if (isOpenLog()) {
            Log.e(TAG, formatMsg(msg, args));
        }
    }

    private static String formatMsg(String msg, Object... args) {
        // Without arguments the message is logged verbatim, so a literal % in it is never treated
        // as a format specifier. With arguments String.format applies, and it throws on a pattern
        // that does not match its arguments.
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        return msg;
    }
}
