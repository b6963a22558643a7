/*
 * Callback with separate success and failure methods; a retried init can report failure first and
 * success later.
 */
package com.brabevel.yysdk.callback;

/**
 * Implemented by the game: the SDK's initialisation result.
 */
public interface InitCallBack {
    void onInitSuccess();

    void onFail();
}
