/*
 * Shows the stored user name in a full-screen dialog that cannot be cancelled, counts down four
 * seconds, then logs in with the stored access token. Tapping the switch-account view stops the
 * countdown and starts the regular login flow instead. onCreate builds the views and then the API
 * client. show captures the login callback, and onStart starts a new countdown each time the
 * dialog starts. A successful result persists the token, name and user data to the stores and
 * global state, then hands the oauth token to the captured callback. A failed result restarts
 * login.
 */
package com.brabevel.yysdk.view.customize;

import app.api.callback.LoginApi;
import app.api.callback.SdkApiClient;
import app.callback.LoginResultListener;
import app.login.LoginSdk;
import app.sdk.BaseDialog;
import app.sdk.GlobalState;
import app.ui.dialog.WebDialog;
import app.util.AccountStore;
import app.util.AppInfoManager;
import app.util.DpUtils;
import app.util.LoginStateStore;
import app.util.ResourceUtil;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.LoginCallBack;

public class AutomaticLoginDialog extends BaseDialog implements View.OnClickListener, LoginResultListener {

    /**
     * Built in onCreate and built again in onFinish, just before the token request.
     */
    public LoginApi loginHandler;
    public Activity activity;
    public TextView switchAccountView;
    public TextView userNameView;
    public TextView countdownView;
    public CountDownTimer countDownTimer;
    public LoginCallBack loginCallBack;
    public WebDialog webDialog;

    public AutomaticLoginDialog(Context context, Activity activity, int themeResId) {
        super(context, themeResId);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getIdentifier(activity, "layout", "automatic_login_layout"));
        setCancelable(false);
        initViews();
        initLoginHandler();
    }

    public final void initViews() {
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(lp);
            // The age-tip icon is added only when this flag is exactly 1. Any exception while
            // adding it is printed, and the dialog carries on without the icon.
            if (LoginSdk.getInstance().userData.getShowFcmPhoto() == 1) {//显示适龄提示
                try {
                    View content = getWindow().getDecorView().findViewById(android.R.id.content);
                    if (content instanceof FrameLayout) {
                        FrameLayout container = (FrameLayout) content;
                        ImageView ageTipIcon = new ScaleImageView(getContext());
                        ageTipIcon.setImageResource(ResourceUtil.getIdentifier(activity, "mipmap", "ic_slts"));
                        ageTipIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (webDialog == null) {
                                    // Created on the first tap and reused for later taps.
                                    webDialog = new WebDialog(activity);
                                }
                                String url = "https://plat.gameportal.example/fcm/portal/" + AppInfoManager.getInstance().getGameId();
                                webDialog.showUrl("适龄提示", url);
                            }
                        });
                        // The icon is 60 dp square, pinned to the end edge with a 30 dp right
                        // margin.
                        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DpUtils.dpToPx(getContext(), 60), DpUtils.dpToPx(getContext(), 60));
                        iconParams.gravity = Gravity.END;
                        iconParams.rightMargin = DpUtils.dpToPx(getContext(), 30);
                        // Uses a larger top margin in landscape.
                        if (LoginSdk.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                            iconParams.topMargin = DpUtils.dpToPx(getContext(), 30);
                        } else {
                            iconParams.topMargin = DpUtils.dpToPx(getContext(), 10);
                        }
                        container.addView(ageTipIcon, iconParams);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        userNameView = findViewById(ResourceUtil.getIdentifier(activity, "id", "tv_automatic_user_name"));
        countdownView = findViewById(ResourceUtil.getIdentifier(activity, "id", "tv_countdown"));
        switchAccountView = findViewById(ResourceUtil.getIdentifier(activity, "id", "tv_switch_account"));
        switchAccountView.setOnClickListener(this);
    }

    public final void initLoginHandler() {
        loginHandler = new SdkApiClient(activity);
    }

    @Override
    public void show() {
        try {
            // A failure to show is printed and swallowed. The callback is captured even then.
            // Because the token request comes at least four seconds later, it is set before
            // onLoginComplete uses it.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        loginCallBack = LoginSdk.getInstance().loginCallback;
    }

    @Override
    public void onClick(View v) {
        // Cancelled before dismiss so onFinish cannot send a token login after the user chose
        // another account.
        countDownTimer.cancel();
        dismiss();
        LoginSdk.getInstance().startLogin();
    }

    /**
     * Stops the countdown first so no login fires after closing. Then it clears the SDK's showing
     * flag, and prints any exception instead of throwing it.
     */
    @Override
    public void dismiss() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            super.dismiss();
            LoginSdk.getInstance().setLoginShowing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        userNameView.setText("账号：" + AccountStore.getUserName());
        // Ticks every 500 ms for 4 seconds. The integer division truncates, so 3500 ms left shows
        // 3s.
        countDownTimer = new CountDownTimer(4000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownView.setText("自动登录中" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The result comes back through this dialog's onLoginComplete and onLoginError,
                // even after the dismiss below. Only those two: the request-failed onStart would
                // be the Dialog's onStart and start the count-down again.
                LoginSdk.getInstance().loadingDialog.showLoading("登录中");
                loginHandler = new SdkApiClient(activity);
                loginHandler.tokenLogin(AccountStore.getAccessToken(), new LoginResultListener() {
                    @Override
                    public void onLoginComplete(UserDataBean userDataBean) {
                        AutomaticLoginDialog.this.onLoginComplete(userDataBean);
                    }

                    @Override
                    public void onLoginError(int code) {
                        AutomaticLoginDialog.this.onLoginError(code);
                    }
                });
                // Runs right after the request is sent, so the dialog closes while the loading
                // indicator stays up.
                dismiss();
            }
        };
        countDownTimer.start();
    }

    /**
     * Cancels the countdown as well, so a quietly closed dialog cannot start a login.
     */
    @Override
    public void dismissQuietly() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.dismissQuietly();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void onLoginComplete(UserDataBean userDataBean) {
        LoginSdk.getInstance().loadingDialog.dismiss();
        AccountStore.setAccessToken(userDataBean.getAccess_token());
        AccountStore.setUserName(userDataBean.getName());
        GlobalState.uid = userDataBean.getUid();
        GlobalState.mobile = userDataBean.getMobile();
        GlobalState.loginState = userDataBean.getIs_idcard();
        LoginStateStore.getInstance().saveLoginState(userDataBean);
        LoginStateStore.getInstance().saveUserData(userDataBean);
        loginCallBack.login(userDataBean.getOauth_token());
        dismiss();
        LoginSdk.getInstance().initLoginView();
    }

    @Override
    public void onLoginError(int code) {
        LoginSdk.getInstance().loadingDialog.dismiss();
        // Only these three codes clear both the access and guest tokens, so the next login does
        // not reuse them. Any other code keeps them. In both cases the regular login flow is
        // started again.
        if (code == 1101 || code == 1102 || code == 1103) {
            AccountStore.setAccessToken("");
            AccountStore.setGuestToken("");
        }
        LoginSdk.getInstance().startLogin();
    }
}
