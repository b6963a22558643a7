/*
 * Implemented by StoreImpl; heartbeat signs the access token, loadGameConfiguration only the
 * shared fields.
 */
package app.store;

import app.event.ConfigEventListener;

/**
 * The game config and the heartbeat.
 */
public interface ConfigStore {

    void loadGameConfiguration(ConfigEventListener listener);

    void heartbeat(String accessToken, ConfigEventListener listener);
}
