/*
 * Account-security requests that StoreImpl sends. Each reports success through one
 * PayEventListener method and failure through onApiError.
 */
package app.store;

import app.event.PayEventListener;

/**
 * Real-name, phone binding and password requests.
 */
public interface AccountSecurityStore {

    /**
     * StoreImpl uses request code 3005 when type equals "pay" and 3006 otherwise, a null type
     * included, and passes type back with the result.
     */
    void checkRealName(String accessToken, String type, PayEventListener listener);

    void bindMobile(String accessToken, String mobile, String code, PayEventListener listener);

    void submitRealName(String accessToken, String idCard, String realName, PayEventListener listener);

    void changePassword(String accessToken, String password, PayEventListener listener);

    void unbindMobile(String accessToken, String mobile, String code, PayEventListener listener);

    void rebindMobile(String accessToken, String mobile, String code, String uniqueCode, String oldMobile,
                      PayEventListener listener);
}
