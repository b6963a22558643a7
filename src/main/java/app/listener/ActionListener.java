/*
 * Confirm and cancel callbacks; both defaults do nothing, so implementers override only what they
 * need.
 */
package app.listener;

public interface ActionListener {
    default void onConfirm() {}

    default void onCancel() {}
}
