/*
 * Holds a single one-key login result: code, message, token, request id and code, vendor name, and
 * carrier failure data. Fields are set and read only through plain getters and setters, and
 * toString prints each of them. OneKeyLoginActivity's callback receives it in onLoginResult.
 */
package com.brabevel.yysdk.bean;

public class OneKeyLoginBean {
    private String carrierFailedResultData;

    private String code;

    private String msg;

    /**
     * The only int field, so it reads 0 until set, while the string fields start as null.
     */
    private int requestCode;

    private String requestId;

    private String token;

    private String vendorName;


    public String getCarrierFailedResultData() {
        return carrierFailedResultData;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Returns the token as stored, with no copy or masking.
     */
    public String getToken() {
        return token;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setCarrierFailedResultData(String carrierFailedResultData) {
        this.carrierFailedResultData = carrierFailedResultData;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    /**
     * A null string field prints inside quotes, for example token='null', while requestCode prints
     * without quotes.
     */
    @Override
    public String toString() {
        return "OneKeyLoginBean{" +
                "carrierFailedResultData='" + carrierFailedResultData + '\'' +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", requestCode=" + requestCode +
                ", requestId='" + requestId + '\'' +
                ", token='" + token + '\'' +
                ", vendorName='" + vendorName + '\'' +
                '}';
    }
}
