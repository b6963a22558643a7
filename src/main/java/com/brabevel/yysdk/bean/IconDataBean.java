/*
 * Holder for one pay type entry, with name, pic and action read through getters only.
 */
package com.brabevel.yysdk.bean;

/**
 * A pay type: its name, icon URL and action.
 */
public class IconDataBean {
    private String name;
    private String pic;
    private String action;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getAction() {
        return action;
    }
}
