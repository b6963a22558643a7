/*
 * StoreImpl sends register to onRegisterResult and registerRandom to onRandomRegisterResult.
 */
package app.event;

import com.brabevel.yysdk.bean.UserDataBean;

public interface RegisterEventListener extends ApiErrorListener {

    void onRegisterResult(UserDataBean userData);

    void onRandomRegisterResult(UserDataBean userData);
}
