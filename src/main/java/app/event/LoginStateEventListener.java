package app.event;

import com.brabevel.yysdk.bean.UserDataBean;

public interface LoginStateEventListener extends ApiErrorListener {

    void onLoginRequired(UserDataBean userData);

    void onReLogin(UserDataBean userData);
}
