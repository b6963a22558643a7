/*
 * Listener for the account-security flows, taking the start and finish signals from
 * ActionListener. Most results arrive as a UserDataBean; checkPayRealName instead gets two plain
 * ints, passed as given.
 */
package app.callback;

import app.sdk.ActionListener;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * Real-name, phone and password results. onStart means the request failed, onFinish that it came
 * back; every method defaults to a no-op.
 */
public interface PaymentListener extends ActionListener {

    default void checkPayRealName(int display, int force) {}

    default void showRealNameCheck(UserDataBean userDataBean) {}

    default void onPhoneBound(UserDataBean userDataBean) {}

    default void onRealNameVerified(UserDataBean userDataBean) {}

    default void onPasswordChanged(UserDataBean userDataBean) {}

    default void onUniqueCodeReceived(UserDataBean userDataBean) {}

    default void onPhoneChanged(UserDataBean userDataBean) {}
}
