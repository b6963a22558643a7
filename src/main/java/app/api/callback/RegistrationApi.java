package app.api.callback;

import app.callback.LoginResultListener;

/**
 * 注册业务的接口。
 */
public interface RegistrationApi {

    /**
     * 通用注册接口。
     */
    void register(String registerJson, LoginResultListener callback);

    /**
     * 增加参数的注册。
     */
    void registerWithArg(String registerJson, String nickname, LoginResultListener callback);

    /**
     * 增加参数的注册。
     */
    void registerWithArgs(String registerJson, String nickname, String openid,
                          LoginResultListener callback);

    /**
     * 增加参数的登录。
     */
    void loginWithArg(String registerJson, String nickname, LoginResultListener callback);

    /**
     * 增加参数的登录。
     */
    void loginWithArgs(String registerJson, String nickname, String openid,
                       LoginResultListener callback);

    /**
     * 增加参数的绑定。
     */
    void bindWithArg(String registerJson, String nickname, LoginResultListener callback);

    /**
     * 增加参数的绑定。
     */
    void bindWithArgs(String registerJson, String nickname, String openid,
                      LoginResultListener callback);

}
