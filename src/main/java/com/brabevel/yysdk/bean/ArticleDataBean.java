/*
 * Holder for an announcement's title and body, with getters only.
 */
package com.brabevel.yysdk.bean;

/**
 * An announcement; body is HTML.
 */
public class ArticleDataBean {
    private String title;
    private String body;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
