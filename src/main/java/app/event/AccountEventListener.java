/*
 * Success callbacks for the login flows; StoreImpl sends both mobile and one-click login to
 * onMobileLoginResult, and failures to onApiError.
 */
package app.event;

import com.brabevel.yysdk.bean.UserDataBean;

public interface AccountEventListener extends ApiErrorListener {

    void onAccountLoginResult(UserDataBean userData);

    void onTokenLoginResult(UserDataBean userData);

    void onMobileLoginResult(UserDataBean userData);

    void onForgotPasswordResult(UserDataBean userData);

    void onOauthLoginResult(UserDataBean userData);
}
