/*
 * One panel row with a name, key, value and optional url. The three-argument constructor leaves
 * url null, and the empty constructor leaves every field null.
 */
package com.brabevel.yysdk.bean;

/**
 * A row of the float window's panel. A non-empty key is a QQ group key.
 */
public class FloatWindowDataBean {
    private String name;
    private String key;
    private String value;
    /**
     * No setter or constructor assigns url.
     */
    private String url;

    public FloatWindowDataBean() {
    }

    public FloatWindowDataBean(String name, String key, String value) {
        this.name = name;
        this.key = key;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }
}
