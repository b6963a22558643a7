/*
 * Receives the results of every API request through the listener interfaces it implements and
 * forwards each one to one of the five callback fields. Those fields must be set before the
 * matching request completes, since most handlers call them without a null check. Most success
 * handlers call the callback's onFinish first and then its result method. Config and device
 * results also update the request status fields on the LoginSdk singleton, and a config result
 * that arrives while a login is waiting closes the loading dialog and opens the login view.
 * onApiError turns error codes into the callbacks' onStart or failure methods.
 */
package app.sdk;

import app.callback.ConfigCallback;
import app.callback.LoginResultListener;
import app.callback.PayCallback;
import app.callback.PaymentListener;
import app.callback.RandomRegisterCallback;

import app.event.AccountEventListener;
import app.event.ApiErrorListener;
import app.event.ConfigEventListener;
import app.event.DeviceEventListener;
import app.event.RegisterEventListener;
import app.event.PayEventListener;

import app.auth.onekey.LifecycleEvent;
import app.login.LoginSdk;

import android.content.Context;
import android.widget.Toast;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.broad.NetworkChangeReceiver;
import com.brabevel.yysdk.callback.InitCallBack;

public class UserEventHandler implements AccountEventListener, PayEventListener, ConfigEventListener, DeviceEventListener, RegisterEventListener, ApiErrorListener {

    public Context context;
    public ConfigCallback configCallback;
    public LoginResultListener loginResult;
    public RandomRegisterCallback loginFlow;

    public PaymentListener paymentListener;

    public PayCallback payCallback;
    @Override
    public void onRealNameCheckResult(UserDataBean userData, String push) {
        // Only the push value "pay" goes to the payment real name check, with the display and
        // force values. Any other value, null included, opens the real name check view.
        if ("pay".equals(push)) {
            paymentListener.checkPayRealName(userData.getDisplay(), userData.getForce());
        } else {
            paymentListener.showRealNameCheck(userData);
        }

    }

    @Override
    public void onHeartbeatResult(UserDataBean userData) {
        configCallback.checkUserStatus(userData);
    }

    @Override
    public void onBindMobileResult(UserDataBean userData) {
        paymentListener.onFinish();
        paymentListener.onPhoneBound(userData);
    }

    @Override
    public void onAccountLoginResult(UserDataBean userData) {
        loginResult.onFinish();
        loginResult.onLoginComplete(userData);
    }

    @Override
    public void onRealNameResult(UserDataBean userData) {
        paymentListener.onFinish();
        paymentListener.onRealNameVerified(userData);
    }

    @Override
    public void onCreateOrderResult(UserDataBean userData) {
        payCallback.createOrder(userData);
    }

    @Override
    public void onConfigSuccess(UserDataBean userData) {

        LoginSdk.getInstance().loginApiStatus = GlobalState.ApiStatus.APiStatusSuccess;
        configCallback.applyConfig(userData);

        // loginInProgress means a login was asked for while the config request was pending. It is
        // cleared here so that a later result does not reopen the login view.
        if (LoginSdk.getInstance().loginInProgress) {
            LoginSdk.getInstance().loginInProgress = false;
            LogUtil.d("获取配置成功 重新弹出登录弹窗");
            LoginSdk.getInstance().loadingDialog.dismiss();
            LoginSdk.getInstance().showLogin();
        }

    }

    @Override
    public void onTokenLoginResult(UserDataBean userData) {
        loginResult.onFinish();
        // Token login reports its own success before the shared completion callback.
        loginResult.onTokenLoginSuccess(userData);
        loginResult.onLoginComplete(userData);

    }

    @Override
    public void onRegisterResult(UserDataBean userData) {

        loginFlow.onFinish();
        // false here and true in onRandomRegisterResult tell the two registration paths apart in
        // onRegisterSuccess.
        loginFlow.onRegisterSuccess(userData, false);
    }

    @Override
    public void onMobileLoginResult(UserDataBean userData) {
        loginResult.onFinish();
        loginResult.onLoginComplete(userData);
        // The login completes with the new data, then the phone registration is reported.
        loginResult.onPhoneRegistered();
    }

    @Override
    public void onChangePasswordResult(UserDataBean userData) {
        paymentListener.onFinish();
        paymentListener.onPasswordChanged(userData);

    }

    @Override
    public void onUnbindMobileResult(UserDataBean userData) {

        paymentListener.onFinish();
        paymentListener.onUniqueCodeReceived(userData);

    }

    @Override
    public void onInitiatePaymentResult(UserDataBean userData) {
       payCallback.onPaymentInitiated(userData);


    }

    @Override
    public void onRebindMobileResult(UserDataBean userData) {
        paymentListener.onFinish();
        paymentListener.onPhoneChanged(userData);

    }


    @Override
    public void onDeviceReported(UserDataBean userData) {
        //设备上报成功
        LogUtil.d("成功设备");
        // A successful device report only updates the status field; no callback is told.
        LoginSdk.getInstance().deviceApiStatus = GlobalState.ApiStatus.APiStatusSuccess;

    }

    @Override
    public void onForgotPasswordResult(UserDataBean userData) {
        loginResult.onFinish();
        loginResult.onPasswordReset(userData);
        // The reset result is reported before the login completes.
        loginResult.onLoginComplete(userData);
    }

    @Override
    public void onOauthLoginResult(UserDataBean userData) {

        loginResult.onFinish();
        loginResult.onLoginComplete(userData);
        loginResult.onRegistered();

    }

    @Override
    public void onOrderStatusResult(UserDataBean userData) {
        payCallback.onPayResult(userData);
    }

    /**
     * Random registration reports its own success, then the shared registration success with true.
     */
    @Override
    public void onRandomRegisterResult(UserDataBean userData) {
        loginFlow.onFinish();
        loginFlow.onRandomRegisterSuccess(userData);
        loginFlow.onRegisterSuccess(userData, true);

    }

    @Override
    public void onApiError(int code, int position, String message) {
        // The toast shows only while LoginSdk's lifecycle state is ON_RESUME; the code-based
        // handling below runs either way.
        if (LoginSdk.getInstance().lifecycleState == LifecycleEvent.ON_RESUME) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }

        switch (code) {
            // Code 0 fails the init callback and marks the login status failed. If a login is
            // waiting and the network is connected, the status is set to success anyway and the
            // login view opens.
            case 0:
                InitCallBack initCallback = LoginSdk.getInstance().initCallback;
                if (initCallback != null) {
                    initCallback.onFail();
                }
                LoginSdk.getInstance().loginApiStatus = GlobalState.ApiStatus.ApiStatusFail;
                if (LoginSdk.getInstance().loginInProgress && NetworkChangeReceiver.isNetworkConnected(context)) {
                    LoginSdk.getInstance().loginApiStatus = GlobalState.ApiStatus.APiStatusSuccess;
                    LoginSdk.getInstance().loginInProgress = false;
                    LogUtil.e("获取配置失败并且当前网络已连接 弹出登录弹窗");
                    LoginSdk.getInstance().loadingDialog.dismiss();
                    LoginSdk.getInstance().showLogin();
                }
                break;
            case 3001:
            case 3002:
            case 3003:
            case 3004:
            case 3006:
            case 2006:
                // These codes reset whichever of the payment and login callbacks is set; the other
                // cases below call their callback without a null check.
                if (paymentListener != null) {
                    paymentListener.onStart();
                }
                if (loginResult != null) {
                    loginResult.onStart();
                }
                break;
            case 2001:
            case 2002:
            case 2004:
                loginResult.onStart();
                break;
            case 2005:
                // 2005 alone passes the error position on.
                loginResult.onLoginError(position);
                loginResult.onStart();
                break;
            case 1001:
                loginFlow.onStart();
                break;
            case 3005:
                // Zero display and force values are passed to the payment real name check.
                paymentListener.checkPayRealName(0, 0);
                break;
            case 4002:
                payCallback.onPayFailed();
                break;
            case 5001:
                LogUtil.d("设备上报失败");
                LoginSdk.getInstance().deviceApiStatus = GlobalState.ApiStatus.ApiStatusFail;
                break;
            // Other codes get no handling beyond the toast.
            default:

                break;
        }
    }

}
