/*
 * Single no-argument callback; each implementer decides what to do when it fires.
 */
package app.event;

/**
 * Has no arguments, so listeners must keep their own context.
 */
public interface NetworkListener {
    void onNetworkAvailable();
}
