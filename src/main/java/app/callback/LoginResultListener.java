/*
 * Listener that the login, password-reset and registration flows report to. Implementers override
 * only what they need, and onLoginError carries a single int code as its only detail.
 */
package app.callback;

import app.sdk.ActionListener;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * Login results. onStart means the request failed, onFinish that it came back; every method
 * defaults to a no-op.
 */
public interface LoginResultListener extends ActionListener {

    default void onLoginComplete(UserDataBean userDataBean) {}

    default void onTokenLoginSuccess(UserDataBean userDataBean) {}

    default void onPasswordReset(UserDataBean userDataBean) {}

    default void onPhoneRegistered() {}

    default void onRegistered() {}

    default void onLoginError(int code) {}
}
