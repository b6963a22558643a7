/*
 * Receives the answer to StoreImpl.uploadDeviceLog, or onApiError on failure.
 */
package app.event;

import com.brabevel.yysdk.bean.UserDataBean;

public interface DeviceEventListener extends ApiErrorListener {

    void onDeviceReported(UserDataBean userData);
}
