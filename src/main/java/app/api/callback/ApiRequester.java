package app.api.callback;

import app.callback.PaymentListener;

/**
 * 交易业务的基础接口
 */
public interface ApiRequester {

    /**
     * 提交交易请求。
     */
    void submitRequest(String accountType, String requestInfo, PaymentListener callback);

    /**
     * 增加额外参数的提交交易请求。
     */
    void submitRequestWithArg(String accountType, String requestInfo, String uid,
                              PaymentListener callback);

    /**
     * 增加额外参数的提交交易请求。
     */
    void submitRequestWithArgs(String accountType, String requestInfo, String uid, String openid, String accessToken,
                               PaymentListener callback);

    /**
     * 获取交易数据。
     */
    void fetchRequest(String accountType, String account, PaymentListener callback);

    /**
     * 增加额外参数的获取交易数据。
     */
    void fetchRequestWithArg(String accountType, String account, String pageNum,
                             PaymentListener callback);

    /**
     * 查询交易请求。
     */
    void queryRequestWithArg(String accountType, String account, String eventId,
                             PaymentListener callback);

}
