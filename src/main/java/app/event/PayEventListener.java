/*
 * Success callbacks for StoreImpl's account-security and order requests. onRealNameCheckResult
 * also receives the requested type, since the same check is sent with different types.
 */
package app.event;

import com.brabevel.yysdk.bean.UserDataBean;

public interface PayEventListener extends ApiErrorListener {

    void onRealNameCheckResult(UserDataBean userData, String type);

    void onBindMobileResult(UserDataBean userData);

    void onRealNameResult(UserDataBean userData);

    void onChangePasswordResult(UserDataBean userData);

    void onUnbindMobileResult(UserDataBean userData);

    void onRebindMobileResult(UserDataBean userData);

    void onCreateOrderResult(UserDataBean userData);

    void onInitiatePaymentResult(UserDataBean userData);

    void onOrderStatusResult(UserDataBean userData);
}
