/*
 * Runs the game-facing SDK flow through a single static instance: init, login, payment, role and
 * level logs, rewarded video ads and activity lifecycle. init creates the API clients, registers a
 * connectivity receiver and schedules the config fetch and the device report. login waits until
 * the config call has succeeded, then shows an auto-login dialog for a stored token or starts
 * one-key or dialog login. initLoginView shows the float button and starts the heartbeat. API
 * status and session data live in the inherited SdkController and in GlobalState. A minute timer
 * uploads level logs and refreshes login info on every tenth tick.
 */
package app.login;

import ad.reward.video.RewardVideoAdManager;
import app.api.callback.AccountSecurityApi;
import app.api.callback.ConfigLoader;
import app.api.callback.LogUploader;
import app.api.callback.PayApi;
import app.api.callback.SdkApiClient;
import app.sdk.GlobalState;
import app.sdk.SdkController;
import app.event.NetworkListener;
import app.auth.onekey.ApkInstaller;
import app.auth.onekey.LifecycleEvent;
import app.auth.onekey.LogFileUtil;
import app.auth.onekey.LogList;
import sdk.ui.panel.LoadingDialog;
import sdk.ui.panel.FloatButton;
import sdk.ui.panel.PayDetailDialog;
import app.util.AccountStore;
import app.util.AppInfoManager;
import app.util.DialogPool;
import app.util.Handlers;
import app.util.LoginStateStore;
import app.util.ResourceUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.activity.OneKeyLoginActivity;
import com.brabevel.yysdk.ad.RewardAdCallback;
import com.brabevel.yysdk.bean.LevelDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.broad.NetworkChangeReceiver;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.InitCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.view.customize.AutomaticLoginDialog;
import com.brabevel.yysdk.view.customize.LoginDialog;
import com.brabevel.yysdk.view.customize.MandatoryReaNameDialog;
import com.brabevel.yysdk.view.dialog.AnnouncementDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Process-wide SDK facade. It also receives network-restored callbacks through onNetworkAvailable.
 */
public class LoginSdk extends SdkController implements NetworkListener{

    /**
     * Created by startTimer and cancelled in onDestroy.
     */
    public Timer timer;
    /**
     * Created eagerly; registerNetworkReceiver binds every receiver to this instance, whatever
     * context it is registered on.
     */
    public static final LoginSdk instance = new LoginSdk();
    public static NetworkChangeReceiver networkReceiver;
    /**
     * Incremented on each timer run and never reset, so the modulo check in startTimer fires on
     * every tenth run.
     */
    public int tickCount = 0;//1分钟
    /**
     * Set to true by login when the config call has not yet succeeded.
     */
    public boolean loginInProgress = false;
    /**
     * Set by the game through BrabeVel: after a logout the login is shown again.
     */
    public boolean showSwitchAccountLogin = false;
    /**
     * Whether a login screen (dialog, auto login or one-key page) is up.
     */
    private boolean loginShowing = false;
    /**
     * Updated by the lifecycle hooks to the last event received.
     */
    public LifecycleEvent lifecycleState = LifecycleEvent.NONE;
    public PayApi payApi;
    public AccountSecurityApi realNameApi;
    public ConfigLoader configLoader;
    /**
     * Created lazily by loadVideoAd and destroyed in onDestroy.
     */
    public RewardVideoAdManager rewardAdManager;

    public static LoginSdk getInstance() {
        return instance;
    }

    /**
     * The API clients must be assigned before fetchConfig, reportDevice and startTimer, since
     * those use configLoader and logUploader. The timer also reads logUploader every minute.
     */
    public void init(Activity activity, String appId, String appKey, String appChannel, InitCallBack initCallback) {
        super.init(activity,appId,appKey,appChannel);
        registerNetworkReceiver(activity);
        this.initCallback = initCallback;
        payApi=new SdkApiClient(activity);
        logUploader=new SdkApiClient(activity);
        realNameApi=new SdkApiClient(activity);
        configLoader=new SdkApiClient(activity);
        // fetchConfig and reportDevice only post delayed work through Handlers, so the network
        // calls run after init returns.
        fetchConfig();
        reportDevice();
        logUploader.uploadEventLogs();
        startTimer();
    }

    /**
     * Becomes true after the first login that passes the config and showing checks; later such
     * logins reset the session first.
     */
    public boolean hasInitialized =false;

    public boolean isLoginShowing() {
        return loginShowing;
    }

    public void setLoginShowing(boolean showing) {
        loginShowing = showing;
    }

    public void login(Activity context, LoginCallBack callBack) {
        this.activity = context;
        this.loginCallback=callBack;
        // A new loading dialog is built on every call and replaces the earlier reference.
        loadingDialog=new LoadingDialog.Builder(activity)
                .setMessage("加载中...")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false) .create( ResourceUtil.getResId(activity,"layout","round_dialog_layout"));;
        // Until the config call succeeds, login only shows the initializing state and returns, so
        // the caller must call login again. The config is fetched again only when the device is
        // online and the last attempt failed, not while a request is still pending.
        if (loginApiStatus!= GlobalState.ApiStatus.APiStatusSuccess) {
            loginInProgress=true;
            if (NetworkChangeReceiver.isNetworkAvailable(context)) {
                if (loginApiStatus ==GlobalState.ApiStatus.ApiStatusFail) {
                    fetchConfig();
                }
            }
            LogUtil.e("请求登录弹窗 配置接口未响应 return");
            loadingDialog.showInitializing();
            return;
        }
        // Stops a second login screen from opening while one is already up.
        if (isLoginShowing()) {
            return;
        }
        // On a repeat login, the float is hidden and loginState and mobile are cleared
        // before the dialogs are rebuilt.
        if (hasInitialized) {//重复调用登录时，先重置登录状态
            resetLoginFlag();
            resetLoginState();
        }
        hasInitialized = true;
        floatButton=new FloatButton(activity,activity);
        payDetailDialog=new PayDetailDialog(activity,activity, ResourceUtil.getResId(activity,"style","common_dialog"));
        realNameDialog=new MandatoryReaNameDialog(activity,activity, ResourceUtil.getResId(activity,"style","common_dialog"));
        // A stored token longer than five characters counts as a saved session and opens the
        // auto-login dialog. A shorter token goes to startLogin.
        if (AccountStore.getAccessToken().length() > 5) {
            setLoginShowing(true);
            autoLoginDialog=new AutomaticLoginDialog(activity,activity, ResourceUtil.getResId(activity,"style","common_dialog"));
            autoLoginDialog.show();
            DialogPool.getInstance().addDialog(autoLoginDialog);
        } else {
            startLogin();//走手机一键登录或普通登录
        }
    }
    //悬浮窗登录回调
    private void onLoginClick(View view){
        openPanel(loginCallback);
    }

    public void openPanel(LoginCallBack loginCallback) {
        this.floatButton.openPanel(loginCallback);
    }

    public void pay(String orderId, String amount, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, PayStatusCallBack payCallback) {
        // Order arguments are parked in inherited fields that showLoadingOnUi reads later; the
        // game's order id is kept as cpOrderId.
        this.cpOrderId =orderId;
        this.amount =amount;
        this.goodsId =goodsId;
        this.goodsName =goodsName;
        this.roleId =roleId;
        this.roleName =roleName;
        this.serverId =serverId;
        this.serverName =serverName;
        this.level =level;
        this.extendParams =extendParams;
        this.payCallback=payCallback;
        // When GlobalState.loginState is 1, the order is created at once. Otherwise a real-name
        // check for the "pay" scene runs first, with this object as the callback.
        if (GlobalState.loginState == 1) {
            showLoadingOnUi();
        } else {
            realNameApi.checkRealName(AccountStore.getAccessToken(), "pay", this);
        }
    }

    /**
     * Every call here also submits an order built from the fields stored by pay.
     */
    @Override
    public void showLoadingOnUi() {
        super.showLoadingOnUi();
        // The stored access token goes with the order, and this object receives the result.
        payApi.createOrder(AccountStore.getAccessToken(), cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams, this);
    }

    public void exitGame(ExitCallBack exitCallback) {
        showExitConfirm(exitCallback);
    }

    public void createRole(String roleId, String roleName, String money, String serverId, int level, String userId) {
        YYStatistics.getInstance().creatingRole(roleName);
        saveLevelLog(roleId, roleName, money, serverId, level, userId);
        // Saves the role entry locally and uploads level logs at once with argument 0, while the
        // timer uploads with argument 1.
        logUploader.uploadLevelLogs(0);
    }

    public void onPause() {
        LogUtil.d("onPause");
        lifecycleState=LifecycleEvent.ON_PAUSE;
        YYStatistics.getInstance().onPause(activity);
        // inited is set only by initLoginView, so the float is not touched before login has
        // finished.
        if (inited)
            floatButton.hideFloat();
    }

    public void onResume() {
        LogUtil.d("onResume");
        lifecycleState=LifecycleEvent.ON_RESUME;
        YYStatistics.getInstance().onResume(activity);
        // Runs on every resume, whatever the payment state.
        ApkInstaller.getInstance().installApk(activity);
        // payActivityOpened marks a return from a payment page. The status query uses the
        // inherited orderId, not the cpOrderId stored by pay. The flag is cleared so that later
        // resumes do not query the same order again.
        if (payActivityOpened) {
            pendingOrder = new UserDataBean();
            pendingOrder.setOrder_id(orderId);
            pendingOrder.setGoods_name(goodsName);
            pendingOrder.setGoods_id(goodsId);
            pendingOrder.setPayChannel(payChannel);
            pendingOrder.setAmount(amount);
            payApi.queryOrderStatus(AccountStore.getAccessToken(),orderId,this);
            payActivityOpened =false;
            if (inited)
                floatButton.showFloat();
        } else {
            if (inited) {
                floatButton.showFloat();
            }
        }
    }

    public void onStart() {
        LogUtil.d("onStart");
        lifecycleState=LifecycleEvent.ON_START;
    }

    public void onCreate() {
        LogUtil.d("onCreate");
        lifecycleState=LifecycleEvent.ON_CREATE;
    }

    public void reportLevel(String roleId, String roleName, String money, String serverId, int level, String userId) {
        YYStatistics.getInstance().levelLog(level);
        saveLevelLog(roleId, roleName, money, serverId, level, userId);
    }

    //保存等级日志到本地
    public final void saveLevelLog(String roleId, String roleName, String money, String serverId, int level, String userId) {
        LevelDataBean levelData = new LevelDataBean(roleId, roleName, money, serverId, level);
        // Token and time are attached when the entry is saved, so each entry records the session
        // that was current when the level was reported.
        levelData.setToken(AccountStore.getAccessToken());
        levelData.setTime(AppInfoManager.getInstance().getTime());
        LogList logList = new LogList<>();
        logList.add(levelData);
        LogFileUtil.save(activity, "BRABEVEL_Level_LOG.log", logList);
    }

    public void onDestroy() {
        LogUtil.d("onDestroy");
        lifecycleState=LifecycleEvent.ON_DESTROY;
        // unregisterReceiver throws if the receiver is not registered on this context; the
        // exception is printed and ignored so teardown goes on.
        if (networkReceiver != null) {
            try {
                activity.unregisterReceiver(networkReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        YYStatistics.getInstance().onDestroy(activity);
        // Stops the minute uploads and the heartbeat refresh.
        if (timer != null) {
            timer.cancel();
        }
        dismissDialog(announcementDialog);
        dismissDialog(autoLoginDialog);
        dismissDialog(loadingDialog);
        dismissDialog(loginDialog);
        dismissDialog(updateDialog);
        dismissDialog(payDetailDialog);
        dismissDialog(realNameDialog);
        dismissDialog(antiAddictionDialog);
        if (rewardAdManager != null) {
            rewardAdManager.destroy();
        }
        LoginSdk.getInstance().resetLoginState();
        LoginSdk.getInstance().resetLoginFlag();
        // Cleared last because the steps above still use it; login assigns it again.
        activity = null;
    }

    // 网络连接监听回调
    @Override
    public void onNetworkAvailable() {
        LogUtil.d("网络连接");
        // Retries only the calls whose last status is Fail, so calls that are pending or have
        // succeeded are not repeated.
        if (this.deviceApiStatus==GlobalState.ApiStatus.ApiStatusFail) {
            LogUtil.d("网络连接 重新设备上报");
            reportDevice();
        }
        if (loginApiStatus ==GlobalState.ApiStatus.ApiStatusFail) {
            LogUtil.d("网络连接 重新获取配置");
            fetchConfig();
        }
    }
    public void showAnnouncement(UserDataBean loginData) {
        // Shows a notice only when is_popup is 1 and the article list is non-empty; only the first
        // article is shown.
        if (loginData== null || loginData.getIs_popup() != 1 || loginData.getArticle() == null || loginData.getArticle().isEmpty()) {
            return;
        }
        // Built once and reused for later announcements.
        if (announcementDialog==null)
            announcementDialog =new AnnouncementDialog (activity, activity, ResourceUtil.getResId(activity,"style","common_dialog"));
        announcementDialog.showArticle(loginData.getArticle().get(0));
        DialogPool.getInstance().addDialog(announcementDialog);
    }
    public void initLoginView() {
        LoginStateStore state = LoginStateStore.getInstance();
        getInstance().showAnnouncement(state.getUserData());
        LogUtil.d(LoginStateStore.getInstance().toString());
        // A verify state of 1 with an adult state of 0 shows the anti-addiction dialog. A verify
        // state of 0 starts a real-name check for the "login" scene. Any other value does neither.
        if (state.getVerifyState() == 1) {
            if (state.getAdultState() == 0) {
                showAntiAddiction();
            }
        } else if (state.getVerifyState() == 0) {
            realNameApi.checkRealName(AccountStore.getAccessToken(), "login", this);
        }
        // Sets the gate used by onPause, onResume and resetLoginFlag for the float.
        inited = true;
        floatButton.setLoginCallBack(loginCallback);
        floatButton.showFloat();
        floatButton.setOnClickListener(this::onLoginClick);
        // Sends the first heartbeat at once; the timer repeats it every ten ticks.
        requestLoginInfo();
    }
    public void startLogin() {
        if (isLoginShowing()) {
            return;
        }
        setLoginShowing(true);
        // Reads the inherited userData. A value of 1 opens the one-key login activity, and any
        // other value opens the login dialog. loginShowing is set before either path.
        if (userData.getShowPhoneLogin() ==1) {
            Intent intent = new Intent(activity, OneKeyLoginActivity.class);
            activity.startActivity(intent);
        } else {
            showLoginDialog();
        }
    }
    public void showLoginDialog() {
        loginDialog =new LoginDialog(activity, activity, ResourceUtil.getResId(activity,"style","common_dialog"));
        loginDialog.show();
        DialogPool.getInstance().addDialog(loginDialog);
    }
    public void loginWithThirdParty(String code, String state) {
        // Needs loginDialog to exist, which happens only once showLoginDialog has run.
        loginDialog.loginWithThirdParty(code, state);
    }
    public void showLogin() {
        // Reuses the activity and callback saved by the last login call.
        login(activity, loginCallback);
    }
    public void dismissLoginView() {
        floatButton.removeFloat();
    }
    public int getOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }
    public final void fetchConfig() {
        LogUtil.d("获取配置");
        // doFetchConfig loads the game config and then posts the inherited initSdk with a further
        // delay, so initSdk always runs after the config request has been sent.
        Handlers.postDelayed(this::doFetchConfig,2);
    }
    private void doFetchConfig() {
        configLoader.loadGameConfig(getInstance());
        Handlers.postDelayed(this::initSdk,3);
    }
    public final void reportDevice() {
        LogUtil.d("设备上报");
        Handlers.postDelayed(this::doReportDevice,2);
    }
    //上报失败时，网络恢复后重新上报
    private void doReportDevice() {
        logUploader.uploadDeviceLog(GlobalState.defaultGameId);
    }
    public final void requestLoginInfo(){
        configLoader.heartbeat(AccountStore.getAccessToken(), this);
    }
    public void resetLoginState() {
        // Together with resetLoginFlag, this is what a repeat login and onDestroy use to drop the
        // session.
        GlobalState.mobile="";
        GlobalState.loginState=0;
    }
    public final void showExitConfirm(ExitCallBack exitCallback) {
        showExitDialog(0,"确认要退出游戏吗？",exitCallback);
    }
    /**
     * Each call replaces the static networkReceiver reference, so onDestroy unregisters only the
     * latest one.
     */
    public static void registerNetworkReceiver(Context context) {
        // Listens for the CONNECTIVITY_CHANGE broadcast; the receiver forwards restored
        // connectivity to onNetworkAvailable on the singleton.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetworkChangeReceiver();
        networkReceiver.setNetworkListener(instance);
        context.registerReceiver(networkReceiver, intentFilter);
    }
    public void resetLoginFlag() {
        // Clearing inited stops onPause and onResume from hiding or showing the float.
        inited=false;
        if (floatButton!=null)
            floatButton.hideFloat();
    }
    /**
     * Does nothing until loadVideoAd has created the manager.
     */
    public void showVideoAd(String cpAdOrderId, String shopId, String extendParams) {
        if (rewardAdManager != null) {
            rewardAdManager.showAd(activity,cpAdOrderId,shopId,extendParams);
        }
    }
    public void loadVideoAd(RewardAdCallback callback) {
        // One manager is kept and reused across loads.
        if (rewardAdManager == null) {
            rewardAdManager = new RewardVideoAdManager();
        }
        rewardAdManager.loadAd(activity,callback);
    }
    //每分钟上报一次日志，每10分钟刷新一次登录信息
    public final void startTimer() {
        this.timer = new Timer();
        // The first run comes after 1000 ms and later runs every 60000 ms on the Timer's
        // background thread. The first run brings the count to 1, so the tenth run, about 9
        // minutes 1 second in, is the first to refresh login info.
        this.timer.schedule(new TimerTask() {

            @Override
            public void run() {
                LoginSdk.incrementTickCount(LoginSdk.this);
                if (LoginSdk.getTickCount(LoginSdk.this) % 10 == 0) {
                    LoginSdk.onTimerTick(LoginSdk.this);
                }
                LoginSdk.getLogUploader(LoginSdk.this).uploadLevelLogs(1);
            }
        }, 1000, 60 * 1000);
    }
    /**
     * These static helpers let the anonymous TimerTask reach the outer instance's fields and
     * methods.
     */
    public static int getTickCount(LoginSdk sdk) {
        return sdk.tickCount;
    }
    public static int incrementTickCount(LoginSdk sdk) {
        return ++sdk.tickCount;
    }
    public static void onTimerTick(LoginSdk sdk) {
        // Refreshes login info through a heartbeat with the current token.
        sdk.requestLoginInfo();
    }
    public static LogUploader getLogUploader(LoginSdk sdk) {
        return sdk.logUploader;
    }
}
