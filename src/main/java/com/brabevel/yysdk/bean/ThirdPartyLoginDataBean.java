/*
 * Read-only holder for a status number and an app id; nothing here sets either field.
 */
package com.brabevel.yysdk.bean;

/**
 * WeChat login config.
 */
public class ThirdPartyLoginDataBean {
    private int wechat_status;
    private String wechat_appid;

    public int getWechat_status() {
        return wechat_status;
    }

    public String getWechat_appid() {
        return wechat_appid;
    }
}
