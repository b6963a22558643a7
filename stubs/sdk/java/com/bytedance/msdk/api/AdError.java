// Stand-in for the mediation SDK's error value (com.bytedance.msdk.api.AdError).
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;
    /** The error of the ad network behind the mediation layer; 0 and null when there is none. */
    public int thirdSdkErrorCode;
    public String thirdSdkErrorMessage;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public AdError(int code, String message, int thirdSdkErrorCode, String thirdSdkErrorMessage) {
        this(code, message);
        this.thirdSdkErrorCode = thirdSdkErrorCode;
        this.thirdSdkErrorMessage = thirdSdkErrorMessage;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message
                + ", thirdSdkErrorCode=" + thirdSdkErrorCode
                + ", thirdSdkErrorMessage=" + thirdSdkErrorMessage + '}';
    }
}
