/*
 * OrderServiceImpl builds the ApiCallback with 6001 for a create and 6002 for an update.
 */
package app.core.sdk.order;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * The answer to an ad-order request.
 */
public interface OrderCallback {

    void onSuccess(UserDataBean result);

    void onFailure(int requestCode, int serverCode, String message);
}
