package app.event;

import com.brabevel.yysdk.bean.UserDataBean;

public interface PayEventListener extends ApiErrorListener {

    void onPayOrLogin(UserDataBean userData, String type);

    void onPaymentReady(UserDataBean userData);

    void onPaymentUpdate(UserDataBean userData);

    void onPaymentDone(UserDataBean userData);

    void onPaymentFail(UserDataBean userData);

    void onPaymentCancel(UserDataBean userData);

    void onPayCallback(UserDataBean userData);

    void onPayStatus(UserDataBean userData);

    void onPayResultCallback(UserDataBean userData);
}
