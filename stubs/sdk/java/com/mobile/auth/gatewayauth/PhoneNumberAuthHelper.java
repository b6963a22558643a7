// Stand-in for the one-key (carrier number) login SDK (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper).
// Plain stand-in with no SIM or carrier behind it: the environment check always answers 600024
// (ready) and a token request shows the custom layout, if any, and answers 600000 with a random
// token. Answers go to the listener through onTokenSuccess, posted on the main looper.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import java.util.UUID;

public final class PhoneNumberAuthHelper {

    private static PhoneNumberAuthHelper instance;

    private final Reporter reporter = new Reporter();
    private TokenResultListener listener;
    private AuthRegisterXmlConfig xmlConfig;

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

    public void setAuthSDKInfo(String secretInfo) {}

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void setAuthUIConfig(AuthUIConfig config) {}

    public void checkEnvAvailable(int type) {
        postSuccess("{\"code\":\"600024\",\"msg\":\"environment available\"}");
    }

    /** Acts as the auth page: inflates the custom layout with context, hands it to the delegate, then answers a token. */
    public void getLoginToken(Context context, int timeout) {
        AuthRegisterXmlConfig config = xmlConfig;
        if (config != null && config.delegate != null) {
            View page = LayoutInflater.from(context).inflate(config.layoutId, null);
            config.delegate.onViewCreated(page);
        }
        postSuccess("{\"code\":\"600000\",\"msg\":\"token obtained\",\"token\":\""
                + UUID.randomUUID() + "\"}");
    }

    public void hideLoginLoading() {}

    public void quitLoginPage() {}

    private void postSuccess(final String ret) {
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
