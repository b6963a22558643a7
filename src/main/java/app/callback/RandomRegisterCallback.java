/*
 * Listener for registration; onRegisterSuccess also takes a boolean random flag, beside the
 * separate onRandomRegisterSuccess.
 */
package app.callback;

import app.sdk.ActionListener;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * Registration results. onStart means the request failed, onFinish that it came back; every
 * method defaults to a no-op.
 */
public interface RandomRegisterCallback extends ActionListener {

    default void onRegisterSuccess(UserDataBean userDataBean, boolean random) {}

    default void onRandomRegisterSuccess(UserDataBean userDataBean) {}
}
