/*
 * Two-outcome callback; neither method has a default, so both must be implemented.
 */
package app.listener;

public interface ConfirmCallback {
    void onConfirm();

    void onFail();
}
