package app.api.callback;

import app.callback.PayCallback;

/**
 * 订单与支付的基础接口
 */
public interface PayApi {

    /**
     * 创建订单。
     */
    void authenticateFull(String extInfo, String accountJson, String netType,
                          String signInfo, String accountName, String accountImg,
                          String isLogined, String packageName, String appName, int isForeignPackage,
                          String appId, PayCallback callback);

    /**
     * 发起支付。
     */
    void authenticateWithArgs(String packageName, String appName, String appChannel, PayCallback callback);

    /**
     * 查询订单状态。
     */
    void authenticateWithArg(String pkgName, String pkgChannel, PayCallback callback);
}
