package app.event;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * StoreImpl calls onConfigSuccess for loadGameConfiguration and onHeartbeatResult for heartbeat.
 */
public interface ConfigEventListener extends ApiErrorListener {

    void onConfigSuccess(UserDataBean userData);

    void onHeartbeatResult(UserDataBean userData);
}
