package app.store;

import app.event.PayEventListener;

/**
 * Real-name, phone binding and password requests.
 */
public interface RequestStore {

    void fetch(String accessToken, String type, PayEventListener listener);

    void fetchWithArg(String accessToken, String mobile, String code, PayEventListener listener);

    void query(String accessToken, String idCard, String realName, PayEventListener listener);

    void submit(String accessToken, String password, PayEventListener listener);

    void submitWithArg(String accessToken, String mobile, String code, PayEventListener listener);

    void submitWithArgs(String accessToken, String mobile, String code, String uniqueCode, String oldMobile,
                        PayEventListener listener);
}
