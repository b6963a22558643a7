package app.event;

import com.brabevel.yysdk.bean.UserDataBean;

public interface AccountEventListener extends ApiErrorListener {

    void onLoginResult(UserDataBean userData);

    void onLoginSuccess(UserDataBean userData);

    void onLoginRetry(UserDataBean userData);

    void onLoginStart(UserDataBean userData);

    void onLoginEnd(UserDataBean userData);
}
