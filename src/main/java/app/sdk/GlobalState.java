/*
 * Holds SDK-wide values. Static login and identity defaults are shared by all code. Each instance
 * holds order, role and float window data, plus the status of the config and device requests.
 */
package app.sdk;

import com.brabevel.yysdk.bean.FloatWindowDataBean;
import com.brabevel.yysdk.bean.UserDataBean;

import java.util.ArrayList;

public class GlobalState {
    public static  String uid=  "1";
    public static  String wechatAppId=  "1";
    public static  String defaultGameId = "1000";
    public static  String mobile=  "1";
    public static  String appId=  "1000";
    public static int loginState = 0;
    public static int wechatStatus=0;


    // 普通字段
    public String goodsName;
    public String roleId;
    public String roleName;
    public String goodsId;
    public String amount;
    public String orderId = "1";

    public String extendParams;
    public ArrayList<FloatWindowDataBean> getFloatWindowData() {
        // Null yields a fresh empty list that is not stored, so items added to it are lost.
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
    public String payChannel;
    public String serverName;
    public String cpOrderId;
    public String serverId;

    public int level;
    /**
     * Request states; UserEventHandler moves the LoginSdk fields of this type to success or fail.
     */
    public enum  ApiStatus {
        ApiStatusUnknow,
        ApiStatusReqing,
        ApiStatusFail,
        APiStatusSuccess
    }


    public UserDataBean userData = new UserDataBean();

    /**
     * Both statuses start as unknown until a result arrives.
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
