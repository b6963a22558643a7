package app.api.callback;

import app.callback.PayCallback;

/**
 * 订单与支付的基础接口
 */
public interface PayApi {

    /**
     * 创建订单。
     */
    void createOrder(String accessToken, String cpOrderId, String amount,
                     String goodsId, String goodsName, String roleId,
                     String roleName, String serverId, String serverName, int level,
                     String extendParams, PayCallback callback);

    /**
     * 发起支付。
     */
    void initiatePayment(String accessToken, String orderId, String payType, PayCallback callback);

    /**
     * 查询订单状态。
     */
    void queryOrderStatus(String accessToken, String orderId, PayCallback callback);
}
