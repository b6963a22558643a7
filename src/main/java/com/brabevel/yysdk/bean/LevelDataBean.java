/*
 * Serializable record of a role's level, built from role data. The token and time are set
 * afterwards through setters.
 */
package com.brabevel.yysdk.bean;

import java.io.Serializable;

/**
 * A role level log, stored in a file until it is uploaded.
 */
public class LevelDataBean implements Serializable {
    private String role_id;
    private String role_name;
    private String money;
    private String server_id;
    private int level;
    private String token;
    private long time;

    /**
     * token and time stay null and 0 until their setters run.
     */
    public LevelDataBean(String role_id, String role_name, String money, String server_id, int level) {
        this.role_id = role_id;
        this.role_name = role_name;
        this.money = money;
        this.server_id = server_id;
        this.level = level;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
