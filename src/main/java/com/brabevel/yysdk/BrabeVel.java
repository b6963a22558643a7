/*
 * Exposes the SDK's public entry points as an eagerly created singleton and forwards each call to
 * LoginSdk. The isInit flag, set by the first init call, gates login, payment, exit, account
 * switching and the role and level reports, which return without effect before it. Ad, WeChat,
 * lifecycle and third-party login calls are forwarded regardless. Callers must call init before
 * using the gated methods.
 */
package com.brabevel.yysdk;

import app.login.LoginSdk;
import app.sdk.GlobalState;

import android.app.Activity;
import android.util.Log;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.ad.RewardAdCallback;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.InitCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;

/**
 * 游艺sdk的外部入口
 */
public class BrabeVel {

    private boolean isInit = false;

    private BrabeVel() {

    }

    /**
     * Created when the class loads, so getInstance always returns the same object without locking.
     */
    private static final BrabeVel brabeVel = new BrabeVel();

    public static BrabeVel getInstance() {
        return brabeVel;
    }

    /**
     * 初始化
     */
    public void init(Activity activity, String appId, String appKey, String channelId) {
        // The first init call of either overload wins. Later calls only log and do nothing else,
        // so a callback passed to a later call never reaches LoginSdk.
        LogUtil.d("调用SDK >>> <init>");
        if (!isInit) {
            // The flag is set before init runs, so a failed init is not retried by a later init
            // call.
            isInit = true;
            // This overload passes no init callback.
            LoginSdk.getInstance().init(activity, appId, appKey, channelId, null);
        }
    }

    /**
     * 初始化
     */
    public void init(Activity activity, String appId, String appKey, String channelId, InitCallBack cb) {
        LogUtil.d("调用SDK >>> <init>");
        if (!isInit) {
            isInit = true;
            LoginSdk.getInstance().init(activity, appId, appKey, channelId, cb);
        }
    }

    /**
     * 登录
     */
    public void login(Activity activity, LoginCallBack callBack) {
        LogUtil.d("调用SDK >>> <login>");
        // login is the only gated method that logs an error when called before init; the others
        // return silently.
        if (!isInit) {
            Log.e("BRABEVEL_SDK", "未初始化");
            return;
        }
        LoginSdk.getInstance().login(activity, callBack);
    }

    /**
     * 支付
     */
    public void pay(String orderId, String amount,
                    String goodsId, String goodsName, String roleId,
                    String roleName, String serverId, String serverName,
                    int level, String extendParams, PayStatusCallBack callBack) {
        LogUtil.d("调用SDK >>> <pay>");
        if (!isInit) {
            return;
        }
        LoginSdk.getInstance().pay(orderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams, callBack);
    }

    /**
     * 激励视频
     */
    public void loadVideoAd(RewardAdCallback callBack) {
        LogUtil.d("调用SDK >>> <loadVideoAd>");
        LoginSdk.getInstance().loadVideoAd(callBack);
    }

    /**
     * 退出游戏
     */
    public void exit(ExitCallBack cb) {
        LogUtil.d("调用SDK >>> <exit>");
        if (!isInit) {
            return;
        }
        LoginSdk.getInstance().exitGame(cb);
    }

    /**
     * 获取微信Appid
     */
    public String getWXId() {
        // WXEntryActivity uses this value as the app id when it creates its WeChat API.
        return GlobalState.wechatAppId;
    }

    public void onCreate() {
        LoginSdk.getInstance().onCreate();
    }

    public void onStart() {
        LoginSdk.getInstance().onStart();
    }

    /**
     * 第三方登录
     *
     * @param code  code
     * @param state state
     */
    public void thirdPartyLogin(String code, String state) {
        // Called by WXEntryActivity with the code and state from WeChat's authorization response,
        // and not gated by isInit.
        LoginSdk.getInstance().loginWithThirdParty(code, state);
    }

    /**
     * 设置：是否显示切换账号登录界面
     */
    public void setShowSwitchAccountLogin(boolean stat) {
        LogUtil.d("调用SDK >>> <isShowSwitchAccountLoginInterface> " + stat);
        // Writes the LoginSdk field directly, so it takes effect even before init.
        LoginSdk.getInstance().showSwitchAccountLogin = stat;
    }

    /**
     * 切换账号
     *
     */
    public void switchAccountLogin() {
        LogUtil.d("调用SDK >>> <switchAccountLogin>");
        if (!isInit) {
            return;
        }
        // After init, switching accounts is done by dismissing the current login view in LoginSdk.
        LoginSdk.getInstance().dismissLoginView();
    }

    /**
     * 日志上报
     */
    public void creatingRole(String roleId, String roleName,
                             String money, String serverId, int lev,
                             String userId) {
        LogUtil.d("调用SDK >>> <creatingRole>");
        if (!isInit) {
            return;
        }
        // Role and level reports carry the same fields and differ only in the LoginSdk method they
        // reach.
        LoginSdk.getInstance().createRole(roleId, roleName, money, serverId, lev, userId);
    }

    public void levelLog(String roleId, String roleName, String money, String serverId,
                         int lev, String userId) {
        LogUtil.d("调用SDK >>> <levelLog>");
        if (!isInit) {
            return;
        }
        LoginSdk.getInstance().reportLevel(roleId, roleName, money, serverId, lev, userId);
    }

    public void showVideoAd(String cpAdOrderId, String shopId, String extendParams) {
        LogUtil.d("调用SDK >>> <showVideoAd>");
        // Not gated by isInit, like loadVideoAd.
        LoginSdk.getInstance().showVideoAd(cpAdOrderId, shopId, extendParams);
    }

    public void onResume() {
        LoginSdk.getInstance().onResume();
    }

    public void onPause() {
        LoginSdk.getInstance().onPause();
    }

    public void onDestroy() {
        LoginSdk.getInstance().onDestroy();
    }
}
