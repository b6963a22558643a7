/*
 * One-method callback, so callers can pass it as a lambda.
 */
package com.brabevel.yysdk.callback;

/**
 * Implemented by the game: the player confirmed leaving the game.
 */
public interface ExitCallBack {
    void exit();
}
