package com.brabevel.yysdk.bean;

import app.sdk.GlobalState;
import app.util.AppInfoManager;

import java.io.Serializable;

/**
 * Error report payload. The three identity fields are copied once, when the object is built.
 */
public class ErrorDataBean implements Serializable {

    /**
     * device_id takes the device's id, cp_uid takes GlobalState.uid (the logged-in uid) and game_id
     * takes defaultGameId. Changing them later does not update an existing instance.
     */
    private final String device_id = AppInfoManager.getInstance().getDeviceId();
    private final String cp_uid = GlobalState.uid;
    private final String game_id = GlobalState.defaultGameId;
    private String error;
    private String msg;
    private String sv;
    private String gv;

    public String getCp_uid() {
        return cp_uid;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getError() {
        return error;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGv() {
        return gv;
    }

    public String getMsg() {
        return msg;
    }

    public String getSv() {
        return sv;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setGv(String gv) {
        this.gv = gv;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSv(String sv) {
        this.sv = sv;
    }

    @Override
    public String toString() {
        // Prints only the three identity fields and msg; error, sv and gv are left out.
        return "ErrorDataBean{" +
                "device_id='" + device_id + '\'' +
                ", cp_uid='" + cp_uid + '\'' +
                ", game_id='" + game_id + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
