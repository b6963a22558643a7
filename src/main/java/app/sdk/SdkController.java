/*
 * Coordinates SDK startup, user-status checks and payment by reacting to callbacks and driving
 * dialogs. init must run first, because it stores the activity and ids and prepares the account
 * store and app info that later steps read. applyConfig then keeps the server config, sets the
 * update, WeChat, reporting and ad options, starts YYSDK once through initSdk and reports init
 * success. checkUserStatus saves each status and can force a logout. checkPayRealName shows the
 * loading dialog, which createOrder hides before showing the pay panel, and onPayResult settles
 * the order. loadingDialog, realNameDialog, payDetailDialog and logUploader are never created here
 * and must be assigned before the callbacks that use them.
 */
package app.sdk;

import app.login.LoginSdk;
import ad.reward.video.AdSdkInit;
import app.listener.ConfirmCallback;
import app.listener.VerifyListener;
import app.auth.onekey.PayOrderQueue;
import app.api.callback.LogUploader;
import app.callback.ConfigCallback;
import app.callback.PayCallback;
import app.callback.PaymentListener;
import sdk.ui.panel.ErrorDialog;
import sdk.ui.panel.ExitDialog;
import sdk.ui.panel.LoadingDialog;
import sdk.ui.panel.FloatButton;
import sdk.ui.panel.PayDetailDialog;
import app.util.AccountStore;
import app.util.AppInfoManager;
import app.util.DialogPool;
import app.util.LoginStateStore;
import app.util.ResourceUtil;
import app.util.SignUtil;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brabevel.sdk.YYSDK;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.InitCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.view.customize.AutomaticLoginDialog;
import com.brabevel.yysdk.view.customize.LoginDialog;
import com.brabevel.yysdk.view.customize.MandatoryReaNameDialog;
import com.brabevel.yysdk.view.dialog.AnnouncementDialog;
import com.brabevel.yysdk.view.dialog.AntiAddictionDialog;
import com.brabevel.yysdk.view.dialog.UpdateDialog;

import java.util.HashMap;

/**
 * Receives config, user-status, order and pay callbacks and turns them into dialogs. Fields it
 * uses but does not declare, such as userData and orderId, are inherited from GlobalState.
 */
public class SdkController extends GlobalState implements ConfigCallback, PayCallback, PaymentListener, ReportData {
    /**
     * Set only in init. Dialog construction, UI-thread posting, toasts and resource lookups all
     * read it, so it is null until init has run.
     */
    public Activity activity;
    public UpdateDialog updateDialog;
    public InitCallBack initCallback;
    public LoginCallBack loginCallback;
    public AntiAddictionDialog antiAddictionDialog;
    public LoadingDialog loadingDialog;
    public AnnouncementDialog announcementDialog;
    public LoginDialog loginDialog;
    public AutomaticLoginDialog autoLoginDialog;
    /**
     * Queued in PayOrderQueue when a payment fails; nothing in this class assigns it.
     */
    public UserDataBean pendingOrder;
    public boolean inited = false;
    public PayStatusCallBack payCallback;
    public PayDetailDialog payDetailDialog;
    public LogUploader logUploader;
    public MandatoryReaNameDialog realNameDialog;
    /**
     * Starts true and is switched off in applyConfig when report_result is not "1". Nothing here
     * sets it back, and initSdk passes it to YYSDK, so only its value at the first initSdk call
     * counts.
     */
    public boolean reportEnabled = true;
    public FloatButton floatButton;
    public static boolean debugEnabled = false;
    /**
     * Set before YYSDK init so that repeated applyConfig calls start YYSDK only once.
     */
    public boolean initStarted = false;
    /**
     * Set by PayActivity; the next resume queries the open order.
     */
    public static boolean payActivityOpened = false;


    private void hideLoadingDialog() {
        loadingDialog.dismiss();
    }

    /**
     * appKey goes into SignUtil.signVersion, and channelId is assigned to the platform before
     * AppInfoManager is initialised. defaultGameId is read only after that init, so it comes from
     * the initialised manager.
     */
    public void init(Activity activity, String appId, String appKey, String channelId) {
        this.activity = activity;
        SignUtil.signVersion = appKey;
        GlobalState.appId = appId;
        LogUtil.init(activity);
        AccountStore.init(activity);
        AppInfoManager.platform = channelId;
        AppInfoManager.getInstance().init(activity);
        defaultGameId = AppInfoManager.getInstance().getGameId();
    }

    @Override
    public void applyConfig(UserDataBean userDataBean) {
        Log.d("YW_LOG", "addGameConfiguration: " + userDataBean);

        userData = userDataBean;
        // An rz_bs of 1 turns API logging on; any other value turns it off.
        LogUtil.setApiOpenLog(userDataBean.getRz_bs() == 1);
        LogUtil.d("配置回调  = " + userDataBean);

        LoginStateStore.getInstance().setConfigLoaded(true);

        // An is_update of 1 shows the update prompt. The dialog is created once and reused on
        // later config calls, and each display is registered in DialogPool.
        if (userDataBean.getIs_update() == 1) {
            if (updateDialog == null) {
                updateDialog = new UpdateDialog(activity, activity);
            }
            updateDialog.showUpdate(userDataBean.getUpdate_message(), userDataBean.getUpdate_url());
            DialogPool.getInstance().addDialog(updateDialog);
        }

        wechatStatus=userDataBean.getConfig().getWechat_status();

        wechatAppId=userDataBean.getConfig().getWechat_appid();

        setFloatWindowData(userDataBean.getSdk_list());
        if (!userDataBean.getReport().getReport_result().equals("1")) {
            reportEnabled = false;
        }


        // Runs after wechatStatus and wechatAppId are set, so a login dialog created earlier picks
        // up the new WeChat values.
        if (loginDialog != null) {
            loginDialog.initWxApi();
        }
        LogUtil.d("广告开关 = " + userDataBean.getAd_kg() + "  appid = " + userDataBean.getAd_user_id() + "  unit_id = " + userDataBean.getAd_unit_id());
        if (userDataBean.getAd_kg() == 1) {
            AdSdkInit.initSdk(activity.getApplicationContext(), userDataBean.getAd_kg(), userDataBean.getAd_user_id(), userDataBean.getAd_unit_id());
        }
        // Runs after reportEnabled is computed. onInitSuccess fires on every applyConfig call,
        // even when initSdk returned early because YYSDK had already started.
        initSdk();
        if (initCallback != null) {
            initCallback.onInitSuccess();
        }

    }

    @Override
    public void checkUserStatus(UserDataBean userDataBean) {
        int code = userDataBean.getCode();
        // Codes 0, 1000 and 20000 pass silently; any other code, for example 401, shows an
        // ErrorDialog, but the state below is still saved.
        if (code != 0 && code != 1000 && code != 20000) {

            ErrorDialog errorDialog = new ErrorDialog(activity, ResourceUtil.getResourceId(activity, "style", "common_dialog"), userDataBean);
            errorDialog.show();

        }
        LoginStateStore.getInstance().saveLoginState(userDataBean);

        // A forced logout needs a verified ID, a non-adult and can_play 0. It is skipped while the
        // anti-addiction dialog is showing with a visible decor view, and runs if that dialog is
        // null, hidden or not visible.
        if (userDataBean.getIs_idcard() == 1 && userDataBean.getIs_adult() == 0 && userDataBean.getCan_play() == 0) {
            LogUtil.d("心跳 不能玩");
            if (antiAddictionDialog == null || !antiAddictionDialog.isShowing() || antiAddictionDialog.getWindow().getDecorView().getVisibility() != View.VISIBLE) {
                LogUtil.d("心跳 退出登录");
                logout();
            }
        }



    }

    @Override
    public void onPayFailed() {
        // The dismiss is posted to the UI thread whatever thread delivers the failure.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        });
    }

    public void showLoadingOnUi() {
        activity.runOnUiThread(() -> showLoading());
    }

    public void initSdk() {
        if (initStarted) return;
        initStarted = true;
        YYSDK.getInstance().init(activity, reportEnabled, this, AppInfoManager.getInstance().getAppId(), AppInfoManager.getInstance().getAppName());
    }

    @Override
    public void showRealNameCheck(UserDataBean userDataBean) {
        // A display value other than 1 ends the check without showing any dialog.
        if (userDataBean.getDisplay() != 1) return;
        realNameDialog.showDialog(userDataBean.getForce(), "login", new VerifyListener() {
            @Override
            public void onVerified() {
                LogUtil.d(LoginStateStore.getInstance().toString());
                if (LoginStateStore.getInstance().getAdultState() == 0) {
                    showAntiAddiction();
                }
            }

            @Override
            public void onUnverified() {
                // A force of 1 blocks play with the exit prompt, and a force of 0 dismisses the
                // dialog and continues login with the oauth token; any other value does nothing.
                if (userDataBean.getForce() == 1) {
                    showExitDialog(1, "请您先完成实名认证", null);
                } else if (userDataBean.getForce() == 0) {
                    realNameDialog.dismiss();
                    LoginSdk.getInstance().loginCallback.login(userDataBean.getOauth_token());
                }
            }
        });
        DialogPool.getInstance().addDialog(realNameDialog);
    }


    public void showAntiAddiction() {
        LogUtil.d("展示防沉迷弹窗");
        if (antiAddictionDialog == null) {
            antiAddictionDialog = new AntiAddictionDialog(activity, loginCallback);
        }
        antiAddictionDialog.show();
        DialogPool.getInstance().addDialog(antiAddictionDialog);
    }

    /**
     * Login flags and the access token are cleared before startLogin, so an automatic login begins
     * with an empty token. switchAccount runs in both cases, including after an automatic login
     * has started.
     */
    public void logout() {
        LoginSdk.getInstance().resetLoginState();
        LoginSdk.getInstance().resetLoginFlag();
        //清理token
        AccountStore.setAccessToken("");
        if (LoginSdk.getInstance().showSwitchAccountLogin) {//自动登录流程
            //执行自动登录操作
            LoginSdk.getInstance().startLogin();
        }
        loginCallback.switchAccount();
    }

    /**
     * The loading dialog is hidden on the UI thread before the pay panel shows. The order id is
     * kept in orderId.
     */
    @Override
    public void createOrder(UserDataBean userDataBean) {
        activity.runOnUiThread(() -> hideLoadingDialog());//隐藏loading

        // orderId is stored before the pay panel opens, so later steps can read the open order.
        orderId = userDataBean.getOrder_id();
        payDetailDialog.showPay(userDataBean, payCallback);
    }

    @Override
    public void report(String path, HashMap<String, String> hashMap) {
        // Writes cp_uid into the caller's own map, replacing any value already there, before the
        // upload.
        hashMap.put("cp_uid", uid);
        logUploader.uploadLogWithParams(path, hashMap);
    }

    /**
     * Only pay_status 1 counts as success. Any other value is a failure and queues pendingOrder in
     * PayOrderQueue.
     */
    @Override
    public void onPayResult(UserDataBean payResult) {
        // Only a pay_status of 1 reports success. The ad statistics call is made only when
        // ad_report is 1, using the goods and amount fields inherited from GlobalState.
        if (payResult.getPay_status() == 1) {
            if (payCallback != null) payCallback.paySuccessful();

            if (payResult.getAd_report() == 1) {
                // The last argument truncates amount to an int with a floor of 1. For example, "12.9"
                // gives 12 and "0.5" gives 1.
                YYStatistics.getInstance().pay(goodsName, goodsId, payChannel, true,
                        Math.max((int) Double.parseDouble(amount), 1));
            }
            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
        } else {
            if (payCallback != null) payCallback.payFailed();
            PayOrderQueue.getInstance().enqueue(activity, pendingOrder);
        }
    }

    @Override
    public void checkPayRealName(int display, int force) {
        // When display is not 1, or verification passes, or force is not 1, the flow goes straight
        // to the loading dialog. Only an unverified user with force 1 has the pay panel closed and
        // sees a toast.
        if (display == 1) {
            realNameDialog.showDialog(force, "pay", new VerifyListener() {
                @Override
                public void onVerified() {
                    showLoadingOnUi();

                }

                @Override
                public void onUnverified() {
                    if (force == 1) {
                        if (payCallback != null) payCallback.closePay();
                        Toast.makeText(activity, "购买需要实名认证", Toast.LENGTH_SHORT).show();
                    } else {
                        showLoadingOnUi();
                    }
                }
            });
        } else {
            showLoadingOnUi();
        }
    }

    private void showLoading() {
        loadingDialog.show();
    }

    public void showExitDialog(int mode, String message, ExitCallBack exitCallBack) {
        ExitDialog exitDialog = new ExitDialog(activity, activity, ResourceUtil.getResourceId(activity, "style", "common_dialog"));
        exitDialog.setMessage(message);
        exitDialog.setMode(mode, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Sends the offline report with the current token and closes statistics, then runs
                // the caller's exit callback. The activity is finished and System.exit(0) ends the
                // process, so no code after this runs.
                logUploader.reportOffline(AccountStore.getAccessToken());
                YYStatistics.getInstance().exitGame();
                if (exitCallBack != null) {
                    exitCallBack.exit();
                }
                activity.finish();
                System.exit(0);
            }

            @Override
            public void onFail() {
                // Declining only dismisses the prompt and leaves the session as it was.
                exitDialog.dismiss();
            }
        });
    }

    public void dismissDialog(BaseDialog dialog) {
        // A null or hidden dialog is ignored, so this is safe to call repeatedly.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
