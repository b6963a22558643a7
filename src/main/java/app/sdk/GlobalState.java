package app.sdk;

import com.brabevel.yysdk.bean.FloatWindowDataBean;
import com.brabevel.yysdk.bean.UserDataBean;

import java.util.ArrayList;

/**
 * The static fields are process-wide defaults shared by all instances. The remaining fields belong
 * to each instance.
 */
public class GlobalState {
    public static  String defaultPlatform=  "1";
    public static  String defaultRegion=  "1";
    public static  String defaultGameId = "1000";
    public static  String defaultVersion=  "1";
    public static  String defaultChannelId=  "1000";
    public static int loginState = 0;
    public static int retryCount=0;


    // 普通字段
    public String title;
    public String content;
    public String type;
    public String icon;
    public String url;
    public String channel = "1";

    public String label;
    /**
     * Never returns null. A null field yields a new empty list that is not stored, so additions to
     * it are lost.
     */
    public ArrayList<FloatWindowDataBean> getFloatWindowData() {
        if (floatWindowData == null) {
            return new ArrayList<>();
        }
        return floatWindowData;
    }

    public void setFloatWindowData(ArrayList<FloatWindowDataBean> floatWindowData) {
        this.floatWindowData = floatWindowData;
    }

    public ArrayList<FloatWindowDataBean> floatWindowData = new ArrayList<>();
    public boolean enabled = false;
    public String value;
    public String code;
    public String sessionId;
    public String status;

    public int height;
    /**
     * Handlers shown here only set Fail and Success.
     */
    public enum  ApiStatus {
        ApiStatusUnknow,
        ApiStatusReqing,
        ApiStatusFail,
        APiStatusSuccess
    }


    public UserDataBean userData = new UserDataBean();

    /**
     * Both statuses start as ApiStatusUnknow until a handler records a result.
     */
    public ApiStatus deviceApiStatus = ApiStatus.ApiStatusUnknow;
    public ApiStatus loginApiStatus = ApiStatus.ApiStatusUnknow;
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
