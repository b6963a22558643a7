/*
 * Carries the login token on success; switchAccount takes no data.
 */
package com.brabevel.yysdk.callback;

/**
 * Implemented by the game: a finished login, or the player asking to switch account.
 */
public interface LoginCallBack {
    void login(String oauthToken);

    void switchAccount();
}
