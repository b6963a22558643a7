package app.auth.onekey;

/**
 * Lifecycle stages as named constants; NONE stands outside the listed callbacks.
 */
public enum LifecycleEvent {
    /**
     * none
     */
    NONE,
    /**
     * create
     */
    ON_CREATE,
    /**
     * start
     */
    ON_START,
    /**
     * resume
     */
    ON_RESUME,
    /**
     * pause
     */
    ON_PAUSE,
    /**
     * destroy
     */
    ON_DESTROY
}
