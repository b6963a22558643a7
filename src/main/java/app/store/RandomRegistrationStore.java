package app.store;

import app.event.LoginStateEventListener;

/**
 * Account registration, with a chosen or a random name.
 */
public interface RandomRegistrationStore {

    void registerRandomWithArgs(String name, String password, LoginStateEventListener listener);

    void loadRandomRegistration(LoginStateEventListener listener);
}
