/*
 * Both methods get the parsed UserDataBean: applyConfig the game config, checkUserStatus the
 * heartbeat's answer.
 */
package app.callback;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * Receives the game config and the heartbeat's user status.
 */
public interface ConfigCallback {

    void applyConfig(UserDataBean userDataBean);

    void checkUserStatus(UserDataBean userDataBean);
}
