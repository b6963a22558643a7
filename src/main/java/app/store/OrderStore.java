/*
 * Order requests that StoreImpl sends. createOrder signs every argument, with level signed as its
 * decimal string, and each call answers through one PayEventListener method.
 */
package app.store;

import app.event.PayEventListener;

/**
 * Orders: create, pay, status.
 */
public interface OrderStore {

    void createOrder(String accessToken, String cpOrderId, String amount, String goodsId, String goodsName,
                     String roleId, String roleName, String serverId, String serverName, int level,
                     String extendParams, PayEventListener listener);

    void initiatePayment(String accessToken, String orderId, String payType, PayEventListener listener);

    void queryOrderStatus(String accessToken, String orderId, PayEventListener listener);
}
