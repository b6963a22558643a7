/*
 * Login requests that StoreImpl sends. Each login reports to an AccountEventListener method, while
 * sendSmsCode takes only an ApiErrorListener because its success hands nothing back.
 */
package app.store;

import app.event.AccountEventListener;
import app.event.ApiErrorListener;

/**
 * The login requests and the SMS code.
 */
public interface LoginStore {

    void tokenLogin(String accessToken, AccountEventListener listener);

    void accountLogin(String name, String password, AccountEventListener listener);

    void oauthLogin(String code, String state, String oauth, AccountEventListener listener);

    void mobileLogin(String mobile, String code, AccountEventListener listener);

    /**
     * Reports success through onMobileLoginResult, the same method mobileLogin uses.
     */
    void oneClickLogin(String mobile, String mobileToken, String code, AccountEventListener listener);

    void forgotPassword(String mobile, String password, String code, AccountEventListener listener);

    void sendSmsCode(String mobile, String type, ApiErrorListener listener);
}
