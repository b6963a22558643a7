/*
 * Drives a one-tap phone-number login page through PhoneNumberAuthHelper and turns its token
 * results into an account login. The constructor configures the helper with the SDK key, a custom
 * layout with a close button, and a dialog-style page. startLogin first requests an environment
 * check and remembers the request. A success result of 600024 marks the environment usable and, if
 * a request is pending, asks for the login token. Code 600000 sends the token to
 * loginApi.oneClickLogin, and onLoginComplete then stores the account, notifies LoginSdk and
 * closes the page. Failure codes go through onTokenFailed, and the boolean fields carry state
 * between these callbacks.
 */
package app.auth.onekey;

import app.api.callback.LoginApi;
import app.api.callback.SdkApiClient;
import app.callback.LoginResultListener;
import app.login.LoginSdk;
import app.sdk.GlobalState;
import app.util.AccountStore;
import app.util.AppInfoManager;
import app.util.LoginStateStore;
import app.util.ResourceUtil;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.R;
import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.bean.OneKeyLoginBean;
import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 一键登录控制器
 */
public class OneKeyLoginHelper implements TokenResultListener, LoginResultListener {

    /**
     * Receives loading, message and result notifications. initAuthHelper throws if it is null.
     */
    public LoginCallback callback;
    public Activity activity;
    /**
     * Created in initAuthHelper with this object as its token listener, so its results arrive in
     * onTokenSuccess and onTokenFailed here.
     */
    public PhoneNumberAuthHelper authHelper;
    /**
     * Becomes true once a check answer arrives, either success 600024 or failure 600013. Until
     * then, startLogin requests a check instead of a token.
     */
    public boolean envChecked;
    /**
     * Set when startLogin has to wait for the environment check. The check answer clears it and
     * then either requests the token or shows a message.
     */
    public boolean pendingLoginRequest;
    /**
     * True only after a 600024 check result, and set false by 600013. With envChecked true, it
     * chooses between requesting a token and showing a message.
     */
    public boolean loginTokenReady;
    /**
     * Set by a 600001 success result, after which startLogin returns without doing anything.
     * closeLoginPage and setLoginCancelled clear it.
     */
    public boolean loginCancelled;
    /**
     * Receives the token from a 600000 result, with this object as the listener that gets the
     * login outcome.
     */
    public LoginApi loginApi;

    /**
     * The fields are assigned before initAuthHelper runs, because its null checks read them.
     */
    public OneKeyLoginHelper(Activity activity, LoginCallback callback) {
        this.callback = callback;
        this.activity = activity;
        this.loginApi = new SdkApiClient(activity.getApplicationContext());
        initAuthHelper();
    }

    @Override
    public void onPhoneRegistered() {
        YYStatistics.getInstance().registered("ordinary_registration");
    }

    @Override
    public void onStart() {
        // Both this and onFinish only hide the auth page's loading indicator.
        authHelper.hideLoginLoading();
    }

    public final boolean isPhoneLoginEnabled() {
        // Only the value 1 enables phone login. This decides whether the close button shows and
        // which branch showLoginError takes.
        return LoginSdk.getInstance().userData.getCanPhoneLogin() == 1;
    }

    @Override
    public void onLoginComplete(UserDataBean userDataBean) {
        int stringId = ResourceUtil.getResourceId(activity, "string", "cipher_text");
        String cipherText = activity.getResources().getString(stringId).trim();
        AccountStore.saveAccount(new AccountDataBean(userDataBean.getName(), cipherText, userDataBean.getAccess_token()));
        activity.runOnUiThread(() -> LoginSdk.getInstance().loginCallback.login(userDataBean.getOauth_token()));
        saveUserData(userDataBean);
    }

    /**
     * Clears loginCancelled, so a later startLogin proceeds again.
     */
    public void closeLoginPage() {
        authHelper.quitLoginPage();
        LoginSdk.getInstance().setLoginShowing(false);
        loginCancelled = false;
    }

    /**
     * Both checks throw before the SDK is touched. The helper's logger is enabled only when user
     * data exists and getAd_kg() returns 1.
     */
    public void initAuthHelper() {
        if (activity == null) {
            throw new RuntimeException("一键登录 Activity 为空");
        }
        if (callback == null) {
            throw new RuntimeException("一键登录 mTokenResultListener 为空");
        }
        authHelper = PhoneNumberAuthHelper.getInstance(activity, this);
        authHelper.getReporter().setLoggerEnable(
                LoginSdk.getInstance().userData != null && LoginSdk.getInstance().userData.getAd_kg() == 1
        );
        authHelper.setAuthSDKInfo(LoginSdk.getInstance().userData.getPhoneLoginKey());
        setupAuthConfig();
    }

    public final void setupAuthConfig() {
        // Any earlier XML config is removed first, so calling this again replaces the custom
        // layout instead of adding a second one.
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.addAuthRegisterXmlConfig(
                new AuthRegisterXmlConfig.Builder().setLayout(R.layout.layout_onkey_login, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // The close button is visible only when phone login is enabled. A click is
                        // passed straight to callback.onCloseClick.
                        view.findViewById(R.id.iv_close).setVisibility(
                                LoginSdk.getInstance().userData.getCanPhoneLogin() == 1 ?
                                        View.VISIBLE : View.GONE
                        );
                        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callback.onCloseClick();
                            }
                        });
                    }
                }).build()
        );
        // The page is a dialog 400 wide in landscape and 300 otherwise, and always 330 high.
        int dialogWidth = LoginSdk.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE
                ? 400 : 300;
        // True when no user data is loaded or getUserAgree() returns 0. Any other value passes
        // false to setPrivacyState.
        boolean isPrivacyState = LoginSdk.getInstance().userData == null
                || LoginSdk.getInstance().userData.getUserAgree() == 0;
        authHelper.setAuthUIConfig(
                new AuthUIConfig.Builder()
                        .setNavHidden(true)
                        .setCheckboxHidden(false)
                        .setLogoHidden(false)
                        .setLogoImgDrawable(activity.getResources().getDrawable(R.mipmap.ic_flow_logo))
                        .setLogoOffsetY(15)
                        .setLogoWidth(50)
                        .setLogoHeight(50)
                        .setNumberColor(Color.parseColor("#000000"))
                        .setNumberSize(24)
                        .setNumFieldOffsetY(80)
                        .setSloganOffsetY(120)
                        .setSloganTextColor(Color.GRAY)
                        .setSloganTextSizeDp(12)
                        .setLogBtnText("")
                        .setLogBtnTextColor(Color.parseColor("#FFFFFF"))
                        .setLogBtnTextSizeDp(16)
                        .setLogBtnBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_commit_btn))
                        .setLogBtnMarginLeftAndRight(18)
                        .setLogBtnHeight(44)
                        .setLogBtnOffsetY(160)
                        .setAppPrivacyOne(
                                "《用户协议》",
                                "https://agreement.example/ios/ag/" + AppInfoManager.getInstance().getAppId()
                        )
                        .setAppPrivacyTwo(
                                "",
                                "https://agreement.example/ios/ag/partner/" + AppInfoManager.getInstance().getAppId()
                        )
                        .setPrivacyState(isPrivacyState)
                        .setCheckboxHidden(false)
                        .setCheckBoxHeight(16)
                        .setCheckBoxWidth(16)
                        .setCheckedImgDrawable(activity.getResources().getDrawable(R.mipmap.ic_new_check))
                        .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#42BCF6"))
                        .setPrivacyOffsetY_B(16)
                        .setSwitchAccHidden(true)
                        .setNavReturnHidden(true)
                        // 是否设置了为底部dialog模式
                        .setDialogBottom(false)
                        .setNavColor(Color.TRANSPARENT)
                        // 进场动画
                        .setAuthPageActIn("in_activity", "out_activity")
                        // 出场动画
                        .setAuthPageActOut("in_activity", "out_activity")
                        .setPrivacyOperatorIndex(2)
                        .setVendorPrivacyPrefix("")
                        .setVendorPrivacySuffix("")
                        //是否设置了授权页为dialog模式，为dialog模式时，可设置授权页的宽高
                        .setDialogWidth(dialogWidth)
                        .setDialogHeight(330)
                        .create()
        );
    }

    /**
     * Trace: on the first call envChecked is false, so a check is requested, loading is shown and
     * the request is marked pending. The check answer continues the flow in onTokenSuccess or
     * onTokenFailed. Later calls either request the token with a 10000 timeout or show a message
     * when the environment was reported unusable.
     */
    public void startLogin() {
        LogUtil.d("");
        if (loginCancelled) {
            return;
        }
        if (envChecked) {
            if (loginTokenReady) {
                authHelper.getLoginToken(activity, 10000);
            } else {
                callback.showMessage("");
            }
        } else {
            authHelper.checkEnvAvailable(2);
            callback.showLoading("");
            pendingLoginRequest = true;
        }
    }

    @Override
    public void onTokenFailed(String json) {
        LogUtil.e("onTokenFailed " + json);
        callback.onTokenFailed(json);
        callback.hideLoading();
        try {
            authHelper.hideLoginLoading();
            OneKeyLoginBean tokenRet = new Gson().fromJson(json, OneKeyLoginBean.class);
            switch (Integer.parseInt(tokenRet.getCode())) {
                // 600002 shows its error, then falls into the 600004 branch, which only logs and
                // stops.
                case 600002:
                    LogUtil.e("唤起授权页失败");
                    showLoginError("唤起授权页失败", false);
                    // falls through
                case 600004:
                    LogUtil.e("");
                    break;
                case 600005:
                    LogUtil.e("手机终端不安全");
                    showLoginError("手机终端不安全", false);
                    break;
                case 600007:
                    LogUtil.e("");
                    showLoginError("请检查SIM卡后重试", false);
                    break;
                case 600008:
                    LogUtil.e("蜂窝网络未开启");
                    showLoginError("请开启移动网络后重试", false);
                    break;
                case 600009:
                    LogUtil.e("无法判断运营商");
                    break;
                case 600010:
                    LogUtil.e("");
                    break;
                case 600011:
                    LogUtil.e("");
                    Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    break;
                // Marks the check as done but unusable, so later startLogin calls show a message
                // instead of requesting a token. A request that was waiting for this answer is
                // ended here.
                case 600013:
                    LogUtil.e("检查认证环境 运营商维护升级，该功能不可用");
                    this.loginTokenReady = false;
                    envChecked = true;
                    if (pendingLoginRequest) {
                        callback.hideLoading();
                        callback.showMessage("");
                        pendingLoginRequest = false;
                    }
                    break;
                case 600014:
                    // 运营商维护升级，该功能已达最大调用次数，请稍后重试
                    LogUtil.e("运营商维护升级，该功能已达最大调用次数");
                    break;
                case 600015:
                    LogUtil.e("");
                    showLoginError("", false);
                    break;
                case 600017:
                    LogUtil.e("");
                    showLoginError("", false);
                    break;
                // This case bypasses showLoginError and shows its message through the callback
                // whatever the phone-login setting.
                case 600021:
                    LogUtil.e("点击登录时检测到运营商已切换");
                    callback.showMessage("运营商已切换");
                    break;
                default:
                    break;
            }
            callback.onLoginResult(tokenRet);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            callback.onTokenFailed("Token获取成功,json解析失败");
        }

    }

    /**
     * Writes the user to AccountStore, the static GlobalState fields and LoginStateStore, in that
     * order. It then closes the page, which also clears loginCancelled, and rebuilds the SDK login
     * view.
     */
    public final void saveUserData(UserDataBean bean) {
        AccountStore.setAccessToken(bean.getAccess_token());
        AccountStore.setUserName(bean.getName());

        GlobalState.uid = bean.getUid();
        GlobalState.mobile = bean.getMobile();
        GlobalState.loginState = bean.getIs_idcard();

        LoginStateStore.getInstance().saveUserData(bean);
        LoginStateStore.getInstance().saveLoginState(bean);

        closeLoginPage();
        LoginSdk.getInstance().initLoginView();
    }

    /**
     * With phone login enabled, the caller is told of the failure and the SDK login dialog is
     * shown. The toast appears only when showToast is true, and every call in this class passes
     * false. Otherwise the message goes to callback.showMessage.
     */
    public final void showLoginError(String message, boolean showToast) {
        if (isPhoneLoginEnabled()) {
            callback.onLoginFailed();
            LoginSdk.getInstance().showLoginDialog();
            if (showToast) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            callback.showMessage(message);
        }
    }

    @Override
    public void onTokenSuccess(String json) {
        LogUtil.e("onTokenSuccess " + json);
        try {
            OneKeyLoginBean tokenRet = new Gson().fromJson(json, OneKeyLoginBean.class);
            // The code arrives as a string and is parsed to an int before the switch.
            int code = Integer.parseInt(tokenRet.getCode());
            switch (code) {
                // The environment check succeeded. A pending startLogin request is completed here
                // with the same 10000 timeout that startLogin uses.
                case 600024:
                    LogUtil.d("");
                    this.loginTokenReady = true;
                    envChecked = true;
                    if (pendingLoginRequest) {
                        callback.hideLoading();
                        pendingLoginRequest = false;
                        authHelper.getLoginToken(activity, 10000);
                    }
                    break;
                // The token is sent to the server first, with this object as the
                // LoginResultListener, so onLoginComplete receives the account. The caller then
                // gets the raw token.
                case 600000:
                    loginApi.oneClickLogin("", tokenRet.getToken(), "", this);
                    callback.onTokenSuccess(tokenRet.getToken());
                    break;
                // After this code, startLogin ignores calls until closeLoginPage or
                // setLoginCancelled(false) clears the flag.
                case 600001:
                    loginCancelled = true;
                    break;
                default:
                    break;
            }
            // Runs for every parsed code, including the check result 600024.
            callback.onLoginResult(tokenRet);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            callback.onTokenFailed("Token获取成功,json解析失败");
        }

    }

    @Override
    public void onFinish() {
        authHelper.hideLoginLoading();
    }

    /**
     * Lets outside code set or clear the flag that startLogin checks first.
     */
    public void setLoginCancelled(boolean loginCancelled) {
        this.loginCancelled = loginCancelled;
    }

    /**
     * Implemented by the host screen. Its methods are called from the token callbacks above, and
     * in the 600013 failure path hideLoading is called twice.
     */
    public interface LoginCallback {

        void showLoading(String msg);

        void hideLoading();

        void onLoginFailed();

        void onTokenSuccess(String token);

        void onTokenFailed(String result);

        void onCloseClick();

        void showMessage(String message);

        void onLoginResult(OneKeyLoginBean tokenRet);

    }
}
