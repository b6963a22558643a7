/*
 * Implemented by StoreImpl; both calls answer through RegisterEventListener under request code
 * 1001.
 */
package app.store;

import app.event.RegisterEventListener;

/**
 * Account registration, with a chosen or a random name.
 */
public interface RegisterStore {

    void register(String name, String password, RegisterEventListener listener);

    void registerRandom(RegisterEventListener listener);
}
