// Stand-in for the one-key-login SDK's result listener (com.mobile.auth.gatewayauth.TokenResultListener).
// Both methods receive a JSON string with at least "code" and "msg".
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
