/*
 * Listener for the order flow: create, initiate and result each pass a UserDataBean, while
 * onPayFailed carries nothing.
 */
package app.callback;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * Order and payment results. Every method defaults to a no-op.
 */
public interface PayCallback {

    default void createOrder(UserDataBean userDataBean) {}

    default void onPaymentInitiated(UserDataBean userDataBean) {}

    default void onPayResult(UserDataBean userDataBean) {}

    default void onPayFailed() {}
}
