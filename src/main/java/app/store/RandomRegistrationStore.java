package app.store;

import app.event.RegisterEventListener;

/**
 * Account registration, with a chosen or a random name.
 */
public interface RandomRegistrationStore {

    void registerRandomWithArgs(String name, String password, RegisterEventListener listener);

    void loadRandomRegistration(RegisterEventListener listener);
}
