package app.store;

import app.event.AccountEventListener;
import app.event.ApiErrorListener;

/**
 * The login requests and the SMS code.
 */
public interface AccountStorage {

    void register(String accessToken, AccountEventListener listener);

    void bindWithArg(String name, String password, AccountEventListener listener);

    void bindWithArgs(String code, String state, String oauth, AccountEventListener listener);

    void loginWithArg(String mobile, String code, AccountEventListener listener);

    void registerWithArgs(String mobile, String mobileToken, String code, AccountEventListener listener);

    void loginWithArgs(String mobile, String password, String code, AccountEventListener listener);

    void registerWithArg(String mobile, String type, ApiErrorListener listener);
}
