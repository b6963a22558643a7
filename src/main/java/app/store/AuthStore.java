package app.store;

import app.event.PayEventListener;

/**
 * Orders: create, pay, status.
 */
public interface AuthStore {

    void authenticateFull(String accessToken, String cpOrderId, String amount, String goodsId, String goodsName,
                          String roleId, String roleName, String serverId, String serverName, int level,
                          String extendParams, PayEventListener listener);

    void authenticateWithArgs(String accessToken, String orderId, String payType, PayEventListener listener);

    void authenticateWithArg(String accessToken, String orderId, PayEventListener listener);
}
