/*
 * Three outcome methods without arguments, so no result carries order details.
 */
package com.brabevel.yysdk.callback;

/**
 * Implemented by the game: the outcome of a payment.
 */
public interface PayStatusCallBack {
    void paySuccessful();

    void payFailed();

    void closePay();
}
