package app.api.callback;

import app.callback.LoginResultListener;

/**
 * 登录业务的接口。
 */
public interface LoginApi {

    /**
     * token登录。
     */
    void tokenLogin(String accessToken, LoginResultListener callback);

    /**
     * 获取短信验证码。
     */
    void sendSmsCode(String mobile, String type, LoginResultListener callback);

    /**
     * 一键登录。
     */
    void oneClickLogin(String mobile, String mobileToken, String code,
                          LoginResultListener callback);

    /**
     * 手机号验证码登录。
     */
    void mobileLogin(String mobile, String code, LoginResultListener callback);

    /**
     * 短信验证后重设密码。
     */
    void forgotPassword(String mobile, String password, String code,
                       LoginResultListener callback);

    /**
     * 账号密码登录。
     */
    void accountLogin(String name, String password, LoginResultListener callback);

    /**
     * 第三方登录。
     */
    void oauthLogin(String code, String state, String oauth,
                      LoginResultListener callback);

}
