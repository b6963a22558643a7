/*
 * Receives parsed user data; ApiCallback calls it on success and for every request code 5002
 * reply.
 */
package app.listener;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 请求用户信息回调
 */
public interface UserInfoCallback {
    void onUserData(UserDataBean userDataBean);
}
