/*
 * Holds a response's status code, message and user data, with getters only.
 */
package com.brabevel.yysdk.bean;

/**
 * The server's response envelope.
 */
public class CallbackDataBean {
    private int code;
    private String message;
    private UserDataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserDataBean getData() {
        return data;
    }
}
