// Stand-in for the one-key (carrier number) login SDK (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper).
// Plain stand-in with no SIM or carrier behind it: the environment check always answers 600024
// (ready) and a token request opens the stand-in's auth page (AuthPageActivity), which answers
// 600000 with a random token when its login button is tapped. Answers go to the listener through
// onTokenSuccess, posted on the main looper.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class PhoneNumberAuthHelper {

    static PhoneNumberAuthHelper instance;

    private final Reporter reporter = new Reporter();
    private TokenResultListener listener;
    AuthRegisterXmlConfig xmlConfig;
    /** The auth page while it is open. */
    Activity page;

    private PhoneNumberAuthHelper() {}

    /** One helper per process; the latest listener replaces the previous one. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public Reporter getReporter() {
        return reporter;
    }

    /**
     * The secret is dropped here, while the public SDK needs it to authenticate the app before any
     * check or token request works.
     */
    public void setAuthSDKInfo(String secretInfo) {}

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    /**
     * The look is ignored, so the auth page never shows these settings, unlike the public SDK,
     * which draws its page from them.
     */
    public void setAuthUIConfig(AuthUIConfig config) {}

    public void checkEnvAvailable(int type) {
        postSuccess("{\"code\":\"600024\",\"msg\":\"environment available\"}");
    }

    /** Opens the auth page from the given Activity, for a result under request code 1. */
    public void getLoginToken(Context context, int timeout) {
        ((Activity) context).startActivityForResult(new Intent(context, AuthPageActivity.class), 1);
    }

    /**
     * Does nothing here, while the public SDK hides the loading indicator on its auth page.
     */
    public void hideLoginLoading() {}

    public void quitLoginPage() {
        if (page != null) {
            page.setResult(Activity.RESULT_CANCELED);
            page.finish();
            page = null;
        }
    }

    /**
     * Every answer goes through onTokenSuccess; this stub never calls onTokenFailed, where the
     * public SDK reports failures, cancellations and timeouts.
     */
    void postSuccess(final String ret) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TokenResultListener current = listener;
                if (reporter.loggerEnabled) {
                    Log.i("PhoneNumberAuthHelper", "onTokenSuccess " + ret);
                }
                if (current != null) {
                    current.onTokenSuccess(ret);
                }
            }
        });
    }

    /** What getReporter() returns. */
    public static final class Reporter {
        private volatile boolean loggerEnabled;

        public void setLoggerEnable(boolean enable) {
            loggerEnabled = enable;
        }
    }
}
