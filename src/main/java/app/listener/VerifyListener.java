/*
 * Reports whether real-name verification passed; both defaults do nothing, so implementers
 * override either.
 */
package app.listener;

/**
 * 实名认证回调接口
 */
public interface VerifyListener {
    default void onVerified() {}
    default void onUnverified() {}
}
