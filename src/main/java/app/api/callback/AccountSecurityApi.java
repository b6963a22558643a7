package app.api.callback;

import app.callback.PaymentListener;

/**
 * 实名、手机绑定与密码的基础接口
 */
public interface AccountSecurityApi {

    /**
     * 修改密码。
     */
    void changePassword(String accessToken, String password, PaymentListener callback);

    /**
     * 解绑手机号（换绑前验证原手机号）。
     */
    void unbindMobile(String accessToken, String mobile, String code,
                              PaymentListener callback);

    /**
     * 换绑手机号。
     */
    void rebindMobile(String accessToken, String mobile, String code, String uniqueCode, String oldMobile,
                               PaymentListener callback);

    /**
     * 实名检查。
     */
    void checkRealName(String accessToken, String type, PaymentListener callback);

    /**
     * 绑定手机号。
     */
    void bindMobile(String accessToken, String mobile, String code,
                             PaymentListener callback);

    /**
     * 提交实名认证。
     */
    void submitRealName(String accessToken, String idCard, String realName,
                             PaymentListener callback);

}
