/*
 * Carries an ad failure as an integer code plus two texts: msg, a description, and extMsg, extra
 * detail supplied by the caller. Codes 1000 to 1008 are the SDK's own and map to fixed Chinese
 * descriptions through getMsgFromCode. errorWithAdError copies the code and message from the
 * mediation library's AdError instead. The two-argument constructor routes its text differently
 * from the three-argument one, so which getter holds a caller's text depends on how the error was
 * built.
 */
package com.brabevel.yysdk.bean;

import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;

public class YwAdError {
    public static final int ERROR_CODE_AD_CLOSE = 1000; // 当前广告开关状态为关闭
    public static final int ERROR_CODE_AD_ID_EMPTY = 1001; // app_id 或 unit_id 为空
    public static final int ERROR_CODE_AD_NO_LOAD_COMPLETE = 1002; // 广告未加载或未加载完成
    public static final int ERROR_CODE_NULL_ACTIVITY = 1003; // 传入的activity为空
    public static final int ERROR_CODE_VIDEO_PLAY_ERROR = 1004; // 视频播放失败
    public static final int ERROR_CODE_CREATE_AD_ORDER_FAIL = 1005; // 创建广告订单失败
    public static final int ERROR_CODE_NULL_AD_ORDER_ID = 1006; // 广告订单id为空
    public static final int ERROR_CODE_CONFIG_API_NO_RESPONSE = 1007; // 配置接口未响应
    public static final int ERROR_CODE_UPDATE_AD_ORDER_FAIL = 1008; // 更新广告订单失败

    private int code;
    private String msg;

    // 额外添加的信息
    private String extMsg;

    /**
     * Reads adError.code and adError.message directly, so adError must be non-null. The caller's
     * msg is kept as extMsg.
     */
    public static YwAdError errorWithAdError(AdError adError,String msg){
        return new YwAdError(adError.code,adError.message,msg);
    }

    public static YwAdError errorWithCode(int code){
        return new YwAdError(code);
    }

    public static YwAdError errorWithCode(int code,String msg){
        return new YwAdError(code,msg);
    }

    /**
     * An empty or null msg fills msg from the code table and leaves extMsg null. Any other text
     * goes to extMsg and leaves msg null. For example, (1005, "timeout") yields msg null and
     * extMsg "timeout", while (1005, "") yields msg "创建广告订单失败".
     */
    public YwAdError(int code, String msg) {
        this.code = code;
        if (TextUtils.isEmpty(msg)) {
            this.msg = getMsgFromCode(code);
        } else {
            this.extMsg = msg;
        }
    }

    public YwAdError(int code) {
        this.code = code;
        this.msg = getMsgFromCode(code);
    }

    public YwAdError(int code, String msg, String extMsg) {
        this.code = code;
        this.msg = msg;
        this.extMsg = extMsg;
    }

    /**
     * Any code outside 1000 to 1008, such as a code copied from AdError, maps to "".
     */
    private String getMsgFromCode(int code) {
        switch (code) {
            case ERROR_CODE_AD_CLOSE:
                return "当前广告开关状态为关闭";
            case ERROR_CODE_AD_ID_EMPTY:
                return "app_id 或 unit_id 为空";
            case ERROR_CODE_AD_NO_LOAD_COMPLETE:
                return "广告未加载或未加载完成";
            case ERROR_CODE_NULL_ACTIVITY:
                return "传入的activity为空";
            case ERROR_CODE_VIDEO_PLAY_ERROR:
                return "视频播放失败";
            case ERROR_CODE_CREATE_AD_ORDER_FAIL:
                return "创建广告订单失败";
            case ERROR_CODE_NULL_AD_ORDER_ID:
                return "广告订单id为空";
            case ERROR_CODE_CONFIG_API_NO_RESPONSE:
                return "配置接口未响应";
            case ERROR_CODE_UPDATE_AD_ORDER_FAIL:
                return "更新广告订单失败";
            default:
                return "";
        }
    }

    public int getCode() {
        return code;
    }

    public String getExtMsg() {
        return extMsg;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setExtMsg(String extMsg) {
        this.extMsg = extMsg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Unset texts print as null, which shows which of the two routes built the error.
        return "YwAdError{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", extMsg='" + extMsg + '\'' +
                '}';
    }
}
