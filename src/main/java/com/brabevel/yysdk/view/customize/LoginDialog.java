/*
 * Shows the SDK's login dialog and handles the results of the network requests it starts. The
 * dialog has panels for phone-code login, account and password login, registration, password
 * recovery, guest play, WeChat authorization and agreement pages. onCreate picks a landscape or
 * portrait layout, then runs initServices, initViews, initAccountPopup and fillLastAccount in that
 * order, because each later step reads views or flags that an earlier one set. Clicks go through
 * onClick or onSwitchClick, and requests go to loginApi or registerApi with this dialog as the
 * callback. The result callbacks store tokens, saved accounts and global state, then dismiss the
 * dialog. The fields lastAccount, lastPassword, skipSave, tokenLogin and pendingAccount carry
 * state from a click to its later result callback.
 */
package com.brabevel.yysdk.view.customize;

import app.login.LoginSdk;
import app.adapter.AccountAdapter;
import app.api.callback.RegisterApi;
import app.api.callback.LoginApi;
import app.api.callback.SdkApiClient;
import app.sdk.AnimatedPopup;
import app.sdk.BaseDialog;
import app.sdk.GlobalState;
import app.listener.AccountCallback;
import app.listener.ActionListener;
import app.callback.LoginResultListener;
import app.callback.PaymentListener;
import app.callback.RandomRegisterCallback;
import app.ui.dialog.WebDialog;
import app.util.AccountStore;
import app.util.AppInfoManager;
import app.util.DialogPool;
import app.util.LoginStateStore;
import app.util.ResourceUtil;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.yysdk.R;
import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.bean.FloatWindowDataBean;
import com.brabevel.yysdk.bean.UserDataBean;

import java.util.Map;

/**
 * @description 登录
 */
public class LoginDialog extends BaseDialog implements View.OnClickListener, LoginResultListener, RandomRegisterCallback, PaymentListener {
    public ModifyInformationDialog modifyInformationDialog;
    public Activity activity;
    public LinearLayout phoneLoginView;//手机快捷登录
    public LinearLayout forgetPasswordView;//忘记密码
    public LinearLayout accountLoginView;//账号密码登录
    public LinearLayout registerView;//注册
    public AgreementView phoneLoginAgreement;//手机登录协议
    public AgreementView accountLoginAgreement;//账号密码登录协议
    public LinearLayout visitorLayout;
    public LinearLayout accountOtherLayout;//切换账号其他
    /**
     * True until initWxApi has created and registered the WeChat API; dismiss sets it back to true
     * so the next show registers again.
     */
    public boolean wxInitPending = true;
    /** Registered while the dialog shows WeChat login, released when it is dismissed. */
    public BroadcastReceiver wxReceiver;
    /**
     * Credentials captured when a login or registration request is sent; onLoginComplete and
     * onRegisterSuccess save them with the returned access token unless skipSave is set.
     */
    public String lastAccount = "";
    public String lastPassword = "";
    /**
     * When true, the next onLoginComplete or onRegisterSuccess skips its account save and clears
     * the flag. Callbacks that already saved their own record set it.
     */
    public boolean skipSave = false;
    public LinearLayout userAgreementLayout;//协议详情
    public InputEditView passwordInput;
    public InputEditView phoneLoginInput;
    public InputEditView loginCodeInput;
    public InputEditView registerUserNameInput;//注册账号行
    public InputEditView registerPasswordInput;//注册密码行
    public InputEditView phoneNumberInput;
    public InputEditView verificationCodeInput;
    public ScreenshotShowDialog screenshotDialog;
    public InputEditView newPasswordInput;
    public InputEditView accountNameInput;
    public TitleBarView titleBar;
    public TitleBarView agreementTitleBar;
    public AccountRecyclerView accountRecyclerView;
    /**
     * Shared agreement state, used by tryTheGame. initServices sets its starting value, and
     * agreementListener keeps it in step with both checkboxes.
     */
    public boolean agreed;

    public Context context;
    public IWXAPI wxApi;
    /**
     * Saved account whose token is used when the password field still holds the cipher_text
     * placeholder at account login.
     */
    public AccountDataBean pendingAccount;
    public AnimatedPopup accountPopup;

    /**
     * The activity, rather than the dialog context, is used for resource lookups, receivers,
     * toasts and the API clients.
     */
    public LoginDialog(Context context, Activity activity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.activity = activity;
    }

    public WebView agreementWebView;
    public LoginApi loginApi;
    public RegisterApi registerApi;
    public ImageView wechatIcon;
    /**
     * Created on the first click of the age-hint image and reused for later clicks.
     */
    public WebDialog fcmDialog;
    /**
     * Builds the saved-account dropdown; the adapter's callbacks fill the login fields and
     * collapse the list through createSwitchListener.
     */
    public final void initAccountPopup() {
        accountPopup = new AnimatedPopup(activity);
        View contentView = LayoutInflater.from(activity).inflate(ResourceUtil.getIdentifier(activity, "layout", "optional_account_layout"), null);
        accountRecyclerView = findViewById(ResourceUtil.getIdentifier(activity, "id", "account_rv"));
        LinearLayoutManager manager = new LinearLayoutManager(context);
        accountRecyclerView.setLayoutManager(manager);

        AccountAdapter adapter = new AccountAdapter(activity, new AccountCallback() {
            @Override
            public void onStart() {
                // Leaves dropdown mode on the account field, then collapses the list and restores
                // the surrounding layout.
                accountNameInput.setIsOptionalAccount(false);
                createSwitchListener().onConfirm();
            }

            @Override
            public void onCancel() {
                // The list is resized after an entry is dismissed, so its height follows the
                // remaining accounts.
                accountRecyclerView.resize();
            }

            @Override
            public void onAccount(AccountDataBean bean) {
                accountNameInput.setText(bean.getAccount());

                String password = bean.getPassword();
                // A saved account without a password shows the placeholder instead, and
                // pendingAccount is remembered so the login click can switch to token login.
                if (password == null || password.length() <= 0) {
                    pendingAccount = bean;
                    passwordInput.setText(ResourceUtil.getIdentifier(activity, "string", "cipher_text"));
                } else {
                    passwordInput.setText(bean.getPassword());
                }

                // Picking an account also closes the dropdown.
                createSwitchListener().onConfirm();
            }
        });
        accountRecyclerView.setAdapter(adapter);

        accountPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        accountPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        accountPopup.setContentView(contentView);
        // Restores the account field's arrow state whenever the popup closes.
        accountPopup.setOnDismissListener(this::onPopupDismissed);
    }

    /**
     * Starts WeChat authorization: it shows the loading dialog and sends an auth request with the
     * snsapi_userinfo scope. It does nothing unless the clicked view is the WeChat icon, and it
     * uses wxApi, which initWxApi creates only when WeChat login is enabled.
     */
    private void onWxIconClick(View view) {
        if (view.getId() == ResourceUtil.getIdentifier(activity, "id", "iv_wx_icon")) {
            LoginSdk.getInstance().loadingDialog.show();
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxApi.sendReq(req);
        }

    }

    public final View.OnClickListener createWxClickListener() {
        return this::onWxIconClick;
    }

    public final View.OnClickListener createSwitchClickListener() {
        return this::onSwitchClick;
    }

    /**
     * Prefills the account form from the saved accounts. It keeps the entry that the map's
     * iteration yields last, and it does nothing when the store is empty.
     */
    public final void fillLastAccount() {
        AccountDataBean account = null;
        for (Map.Entry<String, AccountDataBean> entry : AccountStore.getAccounts().entrySet()) {
            account = entry.getValue();
        }

        if (account != null) {
            accountNameInput.setText(account.getAccount());

            String password = account.getPassword();
            // With an empty or null saved password, the field shows the cipher_text placeholder.
            // The account login click then compares against that placeholder and logs in with this
            // account's token.
            if (password == null || password.length() <= 0) {
                pendingAccount = account;
                passwordInput.setText(ResourceUtil.getIdentifier(activity, "string", "cipher_text"));
            } else {
                passwordInput.setText(account.getPassword());
            }

            pendingAccount = account;
        }
    }

    /**
     * Set only for a placeholder-password token login, so onLoginError can tell that failure apart
     * from others. onTokenLoginSuccess or the error clears it.
     */
    public boolean tokenLogin = false;

    /**
     * Opens a terms page in the embedded WebView by appending sub to the portal base URL. pageType
     * 1 sets the user-agreement title and 2 sets the privacy-policy title; any other value leaves
     * the title unchanged.
     */
    public final void loadAgreementPage(String sub, int pageType) {
        String url = "https://portal.example" + sub;
        if (pageType == 1) {
            agreementTitleBar.setText(ResourceUtil.getIdentifier(activity, "string", "user_agreement"));
        } else {
            if (pageType == 2) {
                agreementTitleBar.setText(ResourceUtil.getIdentifier(activity, "string", "privacy_policy"));
            }
        }
        // Callers hide visitorLayout first, and the agreement title bar's close action swaps the
        // two back.
        userAgreementLayout.setVisibility(View.VISIBLE);
        agreementWebView.loadUrl(url);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so the views used below exist only after
        // this call.
        super.show();
        // The account field offers the dropdown only when at least one account is saved.
        accountNameInput.setIsOptionalAccount(AccountStore.getAccounts().size() > 0);
        initWxApi();
    }
    /**
     * Enables WeChat login once per show, and only if GlobalState.wechatStatus is 1. With any
     * other status the icon is hidden and wxInitPending stays true, so a later show checks again.
     */
    public void initWxApi() {
        if (wxInitPending && wechatIcon != null) {
            if (GlobalState.wechatStatus == 1) {
                wxInitPending = false;
                wechatIcon.setVisibility(View.VISIBLE);
                wxApi = WXAPIFactory.createWXAPI(activity, GlobalState.wechatAppId, true);
                wxApi.registerApp(GlobalState.wechatAppId);
                // Re-registers the app ID whenever the WeChat refresh broadcast arrives; dismiss
                // unregisters this receiver.
                activity.registerReceiver(wxReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        wxApi.registerApp(GlobalState.wechatAppId);
                    }
                }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
            } else {
                wechatIcon.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // The receiver exists only after a WeChat-enabled show, so unregistering without this
        // check would fail when WeChat was off.
        if (wxReceiver != null) {
            activity.unregisterReceiver(wxReceiver);
            wxReceiver = null;
            wxInitPending = true;
        }
        // Tells LoginSdk the login dialog is gone, on every dismiss path including onLoginSuccess.
        LoginSdk.getInstance().setLoginShowing(false);
    }

    /**
     * Dispatches the action buttons by resource ID. Login and register requests show the loading
     * dialog and pass this dialog as the callback, and the credentials are recorded in lastAccount
     * and lastPassword for saving after success.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == ResourceUtil.getIdentifier(activity, "id", "btn_phone_login")) {
            //手机登录
            boolean agreed = phoneLoginAgreement.isAgreed();
            if (agreed) {
                LoginSdk.getInstance().loadingDialog.show();
                loginApi.mobileLogin(String.valueOf(phoneLoginInput.getText()).trim(), String.valueOf(loginCodeInput.getText()).trim(), this);
                lastAccount = String.valueOf(phoneLoginInput.getText()).trim();
                // Phone login saves the number as the account with an empty password.
                lastPassword = "";
            } else {
                showAgreementToast();
            }
        } else {
            if (id == ResourceUtil.getIdentifier(activity, "id", "btn_account_login")) {
                //账号登录
                boolean agreed = accountLoginAgreement.isAgreed();
                if (agreed) {
                    String inputPwd = String.valueOf(passwordInput.getText()).trim();
                    String cipherText = activity.getResources().getString(
                            ResourceUtil.getIdentifier(activity, "string", "cipher_text")).trim();

                    // Both sides are trimmed. Input equal to the placeholder means the user kept
                    // the prefilled saved account, so login uses pendingAccount's token and
                    // lastAccount is not updated.
                    if (inputPwd.equals(cipherText)) {
                        // 密码是占位符，说明用户没改密码，用 token 登录
                        LoginSdk.getInstance().loadingDialog.show();
                        // Set before the request so that onLoginError, if it follows, returns
                        // early instead of regenerating a guest account.
                        tokenLogin = true;
                        loginApi.tokenLogin(pendingAccount.getToken(), this);
                    } else {
                        // 用户改了密码，走正常账号登录
                        LoginSdk.getInstance().loadingDialog.show();
                        loginApi.accountLogin(String.valueOf(accountNameInput.getText()).trim(),
                                String.valueOf(passwordInput.getText()).trim(), this);
                        lastAccount = String.valueOf(accountNameInput.getText()).trim();
                        lastPassword = String.valueOf(passwordInput.getText()).trim();
                    }

                } else {
                    showAgreementToast();
                    // Returns here so the keyboard stays open while the agreement prompt shows.
                    return;
                }
                // The keyboard is hidden after either account-login request is sent.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
            } else {
                if (id == ResourceUtil.getIdentifier(activity, "id", "btn_try_the_game")) {
                    tryTheGame();
                } else {
                    if (id == ResourceUtil.getIdentifier(activity, "id", "btn_registered")) {
                        //注册页
                        LoginSdk.getInstance().loadingDialog.show();
                        registerApi.register(String.valueOf(registerUserNameInput.getText()).trim(), String.valueOf(registerPasswordInput.getText()).trim(), LoginDialog.this);
                        lastAccount = String.valueOf(registerUserNameInput.getText()).trim();
                        lastPassword = String.valueOf(registerPasswordInput.getText()).trim();
                    } else {
                        //找回密码
                        if (id == ResourceUtil.getIdentifier(activity, "id", "btn_determine")) {
                            // Validation order is phone length, then code, then new password; the
                            // first failing check shows its toast and stops.
                            String phone = phoneNumberInput.getText().toString().trim();
                            // Only an entry of exactly 11 characters passes; a 10-character entry
                            // shows the format toast.
                            if (phone.length() == 11) {
                                String code = verificationCodeInput.getText().toString().trim();
                                if (code.length() == 0) {
                                    Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
                                } else {
                                    String newPassword = newPasswordInput.getText().toString().trim();
                                    if (newPassword.length() == 0) {
                                        Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                                    } else {
                                        LoginSdk.getInstance().loadingDialog.show();
                                        // The API takes phone, new password, code, which differs
                                        // from the order of the fields on screen.
                                        loginApi.forgotPassword(String.valueOf(phoneNumberInput.getText()).trim(),
                                                String.valueOf(newPasswordInput.getText()).trim(),
                                                String.valueOf(verificationCodeInput.getText()).trim(), this);
                                    }
                                }
                            } else {
                                Toast.makeText(context, "手机格式错误，请重新输入", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Guest play: it first collapses any open account dropdown, then logs in with the stored guest
     * token or registers a random account.
     */
    public final void tryTheGame() {
        createSwitchListener().onConfirm();
        if (agreed) {
            LoginSdk.getInstance().loadingDialog.show();
            String guestToken = AccountStore.getGuestToken();
            // A guest token shorter than 5 characters counts as missing; for example a 4-character
            // token triggers random registration, while a 5-character one is used for token login.
            if (guestToken.length() < 5) {
                registerApi.registerRandom(this);
            } else {
                // This token login does not set tokenLogin, so codes 1101 to 1103 in onLoginError
                // lead to a new random account.
                loginApi.tokenLogin(AccountStore.getGuestToken(), this);
            }
        } else {
            showAgreementToast();
        }
    }

    public final void showAgreementToast() {
        Toast toast = Toast.makeText(activity, "进入游戏需同意用户协议与隐私政策", Toast.LENGTH_SHORT);
        // Centered and raised 140 pixels so the prompt stays clear of the lower buttons.
        toast.setGravity(Gravity.CENTER, 0, -140);
        toast.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout follows the SDK's orientation setting, not the current configuration.
        if (LoginSdk.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(ResourceUtil.getIdentifier(activity, "layout", "login_landscape_layout"));
        } else {
            setContentView(ResourceUtil.getIdentifier(activity, "layout", "login_portrait_layout"));
        }

        // Order matters: initServices sets agreed before initViews applies it to the checkboxes,
        // and initViews must find accountNameInput and passwordInput before the popup and
        // fillLastAccount use them.
        initServices();
        initViews();
        initAccountPopup();
        fillLastAccount();
        // Back and outside touches can't close the dialog; it goes away only through dismiss.
        setCancelable(false);
    }

    /**
     * Creates the API clients and the post-registration dialog, and sets the starting agreement
     * state.
     */
    public final void initServices() {
        loginApi = new SdkApiClient(this.activity);
        registerApi = new SdkApiClient(this.activity);
        new SdkApiClient(this.activity);
        screenshotDialog = new ScreenshotShowDialog(activity, activity, ResourceUtil.getIdentifier(activity, "style", "common_dialog"));
        // Defaults to agreed; with user data present, only getUserAgree() == 0 keeps it true. For
        // example, 1 leaves both checkboxes unchecked.
        agreed = true;
        if (LoginSdk.getInstance().userData != null) {
            int userAgree = LoginSdk.getInstance().userData.getUserAgree();
            agreed = (userAgree == 0);
        }
    }

    public final void initViews() {
        Window window = this.getWindow();

        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // When getShowFcmPhoto() is 1, the age-hint image is shown and the window is made full
            // height.
            if (LoginSdk.getInstance().userData.getShowFcmPhoto() == 1) {
                findViewById(ResourceUtil.getIdentifier(activity, "id", "iv_16")).setVisibility(View.VISIBLE);
                findViewById(ResourceUtil.getIdentifier(activity, "id", "iv_16")).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fcmDialog == null) {
                            fcmDialog = new WebDialog(activity);
                        }
                        // The page path includes the current app ID, so the same dialog instance
                        // can show it again after the app ID changes.
                        final String url = "https://portal.example/fcm/partner/" + AppInfoManager.getInstance().getAppId();
                        fcmDialog.showUrl("适龄提示", url);
                    }
                });
                try {
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    getWindow().setAttributes(lp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        titleBar = findViewById(ResourceUtil.getIdentifier(activity, "id", "title_bar_view"));
        phoneLoginView = findViewById(ResourceUtil.getIdentifier(activity, "id", "view_phone_login"));
        accountLoginView = findViewById(ResourceUtil.getIdentifier(activity, "id", "view_account_login"));
        forgetPasswordView = findViewById(ResourceUtil.getIdentifier(activity, "id", "view_forget_password"));
        registerView = findViewById(ResourceUtil.getIdentifier(activity, "id", "view_register"));

        agreementTitleBar = findViewById(ResourceUtil.getIdentifier(activity, "id", "agreement_title_bar_view"));
        // Closing the agreement page brings the visitor layout back.
        agreementTitleBar.setCloseClickListener(new AccountCallback() {
            @Override
            public void onFinish() {
                visitorLayout.setVisibility(View.VISIBLE);
                userAgreementLayout.setVisibility(View.GONE);
            }
        });
        visitorLayout = findViewById(ResourceUtil.getIdentifier(activity, "id", "lin_visitor_login"));
        accountOtherLayout = findViewById(ResourceUtil.getIdentifier(activity, "id", "layout_account_other"));
        userAgreementLayout = findViewById(ResourceUtil.getIdentifier(activity, "id", "lin_user_agreement"));

        TextView signUpNow = findViewById(ResourceUtil.getIdentifier(activity, "id", "tv_sign_up_now"));
        signUpNow.setOnClickListener(createSwitchClickListener());

        TextView forgetPassword = findViewById(ResourceUtil.getIdentifier(activity, "id", "tv_forget_password"));
        forgetPassword.setOnClickListener(createSwitchClickListener());

        accountNameInput = findViewById(ResourceUtil.getIdentifier(activity, "id", "edit_user_name"));
        // The dropdown listener lets the account field open and close the saved-account list.
        accountNameInput.setOptionalAccount(createSwitchListener());
        // Tapping the text box closes the dropdown instead of leaving it open over the form.
        accountNameInput.getEtInput().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSwitchListener().onConfirm();
            }
        });

        passwordInput = findViewById(ResourceUtil.getIdentifier(activity, "id", "edit_password"));
        //试玩
        ScaleImageView tryGameButton = findViewById(ResourceUtil.getIdentifier(activity, "id", "btn_try_the_game"));
        tryGameButton.setOnClickListener(this);

        //注册
        registerUserNameInput = findViewById(ResourceUtil.getIdentifier(activity, "id", "edit_user_name_registered"));
        registerPasswordInput = findViewById(ResourceUtil.getIdentifier(activity, "id", "edit_password_registered"));
        ScaleButton txtRegister = findViewById(ResourceUtil.getIdentifier(activity, "id", "btn_registered"));
        txtRegister.setOnClickListener(this);

        //找回密码
        phoneNumberInput = findViewById(ResourceUtil.getIdentifier(activity, "id", "edit_phone_number"));
        verificationCodeInput = findViewById(ResourceUtil.getIdentifier(activity, "id", "edit_verification_code_input_box"));
        newPasswordInput = findViewById(ResourceUtil.getIdentifier(activity, "id", "edit_new_password"));
        ScaleButton txtDetermine = findViewById(ResourceUtil.getIdentifier(activity, "id", "btn_determine"));
        txtDetermine.setOnClickListener(this);
        wechatIcon = findViewById(ResourceUtil.getIdentifier(activity, "id", "iv_wx_icon"));
        wechatIcon.setOnClickListener(createWxClickListener());

        loginCodeInput = findViewById(ResourceUtil.getIdentifier(activity, "id", "edit_login_code_input_box"));
        phoneLoginInput = findViewById(ResourceUtil.getIdentifier(activity, "id", "edit_phone_login"));
        // Prefills the number that onPhoneRegistered stored.
        phoneLoginInput.setText(AccountStore.getLastPhone());

        agreementWebView = findViewById(ResourceUtil.getIdentifier(activity, "id", "wv_user_agreement"));
        //手机登录
        ScaleButton phoneLogin = findViewById(ResourceUtil.getIdentifier(activity, "id", "btn_phone_login"));
        phoneLogin.addInput(phoneLoginInput);
        phoneLogin.addInput(loginCodeInput);
        phoneLogin.setOnClickListener(this);

        ScaleImageView phoneLoginSwitch = findViewById(ResourceUtil.getIdentifier(activity, "id", "btn_switch_phone_login"));
        phoneLoginSwitch.setOnClickListener(createSwitchClickListener());

        ScaleImageView accountLoginSwitch = findViewById(ResourceUtil.getIdentifier(activity, "id", "btn_switch_account_login"));
        accountLoginSwitch.setOnClickListener(createSwitchClickListener());

        TextView alreadyAccount = findViewById(ResourceUtil.getIdentifier(activity, "id", "tv_already_account"));
        alreadyAccount.setOnClickListener(createSwitchClickListener());

        phoneLoginAgreement = findViewById(ResourceUtil.getIdentifier(activity, "id", "phone_login_agree"));
        phoneLoginAgreement.setOnAgreementClickListener(agreementListener);
        // Both agreement views start from the same agreed value computed in initServices.
        phoneLoginAgreement.setCheck(agreed);

        accountLoginAgreement = findViewById(ResourceUtil.getIdentifier(activity, "id", "account_login_agree"));
        accountLoginAgreement.setOnAgreementClickListener(agreementListener);
        accountLoginAgreement.setCheck(agreed);
        //账号登录
        ScaleButton accountLogin = findViewById(ResourceUtil.getIdentifier(activity, "id", "btn_account_login"));
        accountLogin.addInput(accountNameInput);
        accountLogin.addInput(passwordInput);
        accountLogin.setOnClickListener(this);

        WebSettings webSettings = agreementWebView.getSettings();
        // JavaScript and DOM storage are on, and caching is off, so agreement pages always load
        // fresh.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        txtDetermine.addInput(phoneNumberInput);
        txtDetermine.addInput(newPasswordInput);
        txtDetermine.addInput(verificationCodeInput);
        txtRegister.addInput(registerUserNameInput);
        txtRegister.addInput(registerPasswordInput);

        //手机登录获取验证码
        phoneLoginInput.setOnGetCodeClickCallback(new AccountCallback() {
            @Override
            public void onFinish() {
                String phone = String.valueOf(phoneLoginInput.getText()).trim();
                if (phone.length() == 11) {
                    phoneLoginInput.startCountDown();
                    loginApi.sendSmsCode(phone, "login", LoginDialog.this);
                } else {
                    Toast.makeText(context, "手机格式错误，请重新输入", Toast.LENGTH_SHORT).show();
                }
            }
        });
        phoneNumberInput.setOnGetCodeClickCallback(new AccountCallback() {
            @Override
            public void onFinish() {
                String phone = String.valueOf(phoneNumberInput.getText()).trim();
                if (phone.length() == 11) {
                    phoneNumberInput.startCountDown();
                    // Same check as the login code, but with the "modify" purpose used by password
                    // recovery.
                    loginApi.sendSmsCode(phone, "modify", LoginDialog.this);
                } else {
                    Toast.makeText(context, "手机格式错误，请重新输入", Toast.LENGTH_SHORT).show();
                }
            }
        });


        setupJoinGroupButton();
        // The manual appeal link appears only when getShowPepleAppeal() is 1 and, like the
        // join-group button, opens the group through joinGroupIfAvailable.
        int show = LoginSdk.getInstance().userData.getShowPepleAppeal();
        findViewById(R.id.tv_rgss).setVisibility(show == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_rgss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinGroupIfAvailable();
            }
        });
    }

    /**
     * Shows the join-group button only if some float-window entry has a non-empty key; the click
     * listener is attached only in that case.
     */
    public final void setupJoinGroupButton() {
        boolean visible = false;
        if (LoginSdk.getInstance().getFloatWindowData().size() > 0) {
            for (FloatWindowDataBean bean : LoginSdk.getInstance().getFloatWindowData()) {
                String keyId = bean.getKey();
                if (!TextUtils.isEmpty(keyId)) {
                    visible = true;
                    break;
                }
            }
        }

        if (visible) {
            findViewById(R.id.btn_join_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinGroupIfAvailable();
                    // After the group launch, the account dropdown is closed as well.
                    createSwitchListener().onConfirm();
                }
            });
        }
        findViewById(R.id.btn_join_group).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    //登录协议
    public AgreementView.AgreementListener agreementListener = new AgreementView.AgreementListener() {
        @Override
        public void onPrivacyPolicyClick() {
            // The visitor layout is hidden so the agreement page can take its place.
            visitorLayout.setVisibility(View.GONE);
            loadAgreementPage("/ios/ag/partner/" + AppInfoManager.getInstance().getAppId(), 2);
        }

        @Override
        public void onUserAgreementClick() {
            visitorLayout.setVisibility(View.GONE);
            loadAgreementPage("/ios/ag/" + AppInfoManager.getInstance().getAppId(), 1);
        }

        @Override
        public void onAgreementChecked(boolean agreed) {
            if (accountLoginAgreement != null) {
                accountLoginAgreement.setCheck(agreed);
            }

            if (phoneLoginAgreement != null) {
                phoneLoginAgreement.setCheck(agreed);
            }
            LoginDialog.this.agreed = agreed;
        }
    };


    //move UI
    private void onSwitchClick(View textView) {
        // Switches panels by resource ID. Each branch sets the title, hides the other forms
        // through hideAllLayouts and shows one. The two login branches also close the account
        // dropdown.
        int id = textView.getId();
        if (id == ResourceUtil.getIdentifier(activity, "id", "btn_switch_phone_login")) {
            titleBar.setText("手机快捷登录");
            hideAllLayouts();
            phoneLoginView.setVisibility(View.VISIBLE);
            createSwitchListener().onConfirm();
        } else {
            if (id == ResourceUtil.getIdentifier(activity, "id", "btn_switch_account_login") || id == ResourceUtil.getIdentifier(activity, "id", "tv_already_account")) {
                titleBar.setText("用户登录");
                hideAllLayouts();
                accountLoginView.setVisibility(View.VISIBLE);
                createSwitchListener().onConfirm();
            } else {
                // The register and forgot-password panels leave the dropdown state as it is.
                if (id == ResourceUtil.getIdentifier(activity, "id", "tv_sign_up_now")) {
                    titleBar.setText("用户注册");
                    hideAllLayouts();
                    registerView.setVisibility(View.VISIBLE);
                } else if (id == ResourceUtil.getIdentifier(activity, "id", "tv_forget_password")) {
                    titleBar.setText("忘记密码");
                    hideAllLayouts();
                    forgetPasswordView.setVisibility(View.VISIBLE);
                } else if (id == ResourceUtil.getIdentifier(activity, "id", "iv_return")) {
                    // The return IDs only bring back the visitor layout; the panels stay as they
                    // were.
                    visitorLayout.setVisibility(View.VISIBLE);
                } else {
                    if (id == ResourceUtil.getIdentifier(activity, "id", "iv_return1")) {
                        visitorLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Hides only the four form panels; visitorLayout and userAgreementLayout keep their state.
     */
    public final void hideAllLayouts() {
        phoneLoginView.setVisibility(View.GONE);
        accountLoginView.setVisibility(View.GONE);
        forgetPasswordView.setVisibility(View.GONE);
        registerView.setVisibility(View.GONE);
    }

    @Override
    public void onLoginComplete(UserDataBean result) {
        // Runs the game's login callback on the UI thread with the OAuth token, since the result
        // may arrive on another thread.
        activity.runOnUiThread(() -> LoginSdk.getInstance().loginCallback.login(result.getOauth_token()));
        onLoginSuccess(result);
        // Saves lastAccount, lastPassword and the new access token unless an earlier callback
        // already saved and set skipSave.
        if (!skipSave) {
            AccountDataBean bean = new AccountDataBean(lastAccount, lastPassword, result.getAccess_token());
            AccountStore.saveAccount(bean);
        } else {
            skipSave = false;
        }
    }

    @Override
    public void onRegisterSuccess(UserDataBean result, boolean random) {
        // Random registrations don't notify the login callback here.
        if (!random) {
            activity.runOnUiThread(() -> LoginSdk.getInstance().loginCallback.login(result.getOauth_token()));
        }
        onLoginSuccess(result);
        if (!skipSave) {
            AccountDataBean bean = new AccountDataBean(lastAccount, lastPassword, result.getAccess_token());
            AccountStore.saveAccount(bean);
        } else {
            skipSave = false;
        }
        // Registration is reported for both random and normal registrations.
        YYStatistics.getInstance().registered("ordinary_registration");
    }

    /**
     * Shared success step: it stores the token and user name, sets GlobalState fields and persists
     * user data and login state. It then dismisses, which also unregisters the WeChat receiver,
     * and asks LoginSdk to build the logged-in view.
     */
    public final void onLoginSuccess(UserDataBean data) {
        AccountStore.setAccessToken(data.getAccess_token());
        AccountStore.setUserName(data.getName());
        GlobalState.uid = data.getUid();
        GlobalState.mobile = data.getMobile();
        GlobalState.loginState = data.getIs_idcard();
        LoginStateStore.getInstance().saveUserData(data);
        LoginStateStore.getInstance().saveLoginState(data);

        this.dismiss();
        LoginSdk.getInstance().initLoginView();
    }

    @Override
    public void onRandomRegisterSuccess(UserDataBean result) {
        //注册成功弹框
        AccountStore.setGuestToken(result.getAccess_token());
        // The generated name and password are shown in the screenshot dialog, queued through
        // DialogPool.
        screenshotDialog.showInfo(result, "message", result.getName(), result.getPassword());
        DialogPool.getInstance().addDialog(screenshotDialog);
        // Saves the generated credentials directly. skipSave below keeps a later save from storing
        // lastAccount and lastPassword from an earlier form instead.
        AccountDataBean accountDataBean = new AccountDataBean(result.getName(), result.getPassword(), result.getAccess_token());
        AccountStore.saveAccount(accountDataBean);
        // When getShowBindMobileForce() is 1, a ModifyInformationDialog in mode 5 is queued after
        // the credentials dialog.
        if (LoginSdk.getInstance().userData.getShowBindMobileForce() == 1) {
            modifyInformationDialog = new ModifyInformationDialog(activity, activity, ResourceUtil.getIdentifier(activity, "style", "common_dialog"));
            modifyInformationDialog.showForMode(5, LoginSdk.getInstance().loginCallback);
            DialogPool.getInstance().addDialog(modifyInformationDialog);
        }
        skipSave = true;
    }

    @Override
    public void onTokenLoginSuccess(UserDataBean result) {
        // The saved record is handled here, so the next generic save is skipped.
        skipSave = true;
        tokenLogin = false;
        AccountDataBean accountDataBean;
        // Looks up a saved entry by the returned name, then by the returned mobile. If one is
        // found, the entry keyed by the current account-field text is saved again; otherwise a new
        // entry with an empty password is stored.
        accountDataBean = AccountStore.getAccounts().get(result.getName());
        if (accountDataBean != null) {
            AccountDataBean current;
            current = AccountStore.getAccounts().get(String.valueOf(accountNameInput.getText()).trim());
            AccountStore.saveAccount(current);
        } else {
            accountDataBean = AccountStore.getAccounts().get(result.getMobile());
            if (accountDataBean != null) {
                AccountDataBean currentAccount;
                currentAccount = AccountStore.getAccounts().get(String.valueOf(accountNameInput.getText()).trim());
                AccountStore.saveAccount(currentAccount);
            } else {
                // An empty password means a later fillLastAccount will show the placeholder and
                // log in by token.
                AccountDataBean bean = new AccountDataBean(result.getName(), "", result.getAccess_token());
                AccountStore.saveAccount(bean);
            }
        }
    }

    @Override
    public void onFinish() {
        // Every request ends by closing the loading dialog, on success or failure.
        LoginSdk.getInstance().loadingDialog.dismiss();
    }

    @Override
    public void onStart() {
        // Also closes any loading dialog left open when this dialog starts.
        super.onStart();
        LoginSdk.getInstance().loadingDialog.dismiss();
    }

    @Override
    public void onLoginError(int code) {
        // A failed placeholder token login only clears the flag; the user stays on the account
        // form.
        if (tokenLogin) {
            tokenLogin = false;
            return;
        }

        // For codes 1101, 1102 or 1103, both stored tokens are cleared and a new random guest
        // account is registered. Other codes do nothing here.
        if (code == 1101 || code == 1102 || code == 1103) {
            AccountStore.setAccessToken("");
            AccountStore.setGuestToken("");
            registerApi.registerRandom(this);
            Toast.makeText(context, "重新生成新账号", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRegistered() {
        YYStatistics.getInstance().registered("ordinary_registration");
    }

    @Override
    public void onPasswordReset(UserDataBean result) {
        // Logs straight in with the reset result, then saves the mobile with an empty password and
        // sets skipSave for the next generic save.
        onLoginSuccess(result);
        AccountDataBean bean = new AccountDataBean(result.getMobile(), "", result.getAccess_token());
        AccountStore.saveAccount(bean);
        skipSave = true;
    }

    @Override
    public void onPhoneRegistered() {
        // Stores the number so initViews can prefill it on the next creation.
        AccountStore.setLastPhone(String.valueOf(phoneLoginInput.getText()).trim());
        YYStatistics.getInstance().registered("ordinary_registration");
    }

    /**
     * Finishes WeChat login with the returned code; codes of 5 characters or fewer are ignored.
     */
    public void loginWithThirdParty(String code, String state) {
        if (code != null && code.length() > 5) {
            loginApi.oauthLogin(code, state, "wechat", this);
        }
    }

    public boolean launchQqGroup(String key) {
        Intent intent = new Intent();
        String url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key;
        intent.setData(Uri.parse(url));

        // startActivity throws when no app handles the link; that is reported as false so the
        // caller can show a toast.
        try {
            this.activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tries only the first float-window entry with a non-empty key. The loop breaks after that one
     * launch attempt, whether it worked or not.
     */
    public void joinGroupIfAvailable() {
        if (LoginSdk.getInstance().getFloatWindowData().size() > 0) {

            for (FloatWindowDataBean bean : LoginSdk.getInstance().getFloatWindowData()) {
                String keyId = bean.getKey();
                if (TextUtils.isEmpty(keyId)) {
                    continue;
                }

                boolean launched = launchQqGroup(keyId);
                if (!launched) {
                    Toast.makeText(activity, "未安装手Q或安装的版本不支持", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Restores the account field's arrow state when the popup closes.
     */
    private void onPopupDismissed() {
        accountNameInput.setIsDownBottom(true);
    }

    /**
     * Returns a new listener each time; it keeps no state of its own and acts on the shared views.
     * onConfirm closes the account dropdown and onCancel opens it.
     */
    public final ActionListener createSwitchListener() {
        return new ActionListener() {
            @Override
            public void onConfirm() {
                // Collapsing the list, moving it back and restoring the form's scale and alpha
                // undo what onCancel did.
                accountRecyclerView.collapse();

                accountRecyclerView.animate()
                        .translationY(0)
                        .setDuration(300)
                        .start();

                accountOtherLayout.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setDuration(200)
                        .start();

                // Removes the overlay that onCancel added to catch outside taps.
                findViewById(R.id.fl_over).setVisibility(View.GONE);
                accountNameInput.setIsDownBottom(true);
            }

            @Override
            public void onCancel() {
                // Opening the list dims and shrinks the form behind it, to 0.9 scale and 0.3
                // alpha, and moves the list down 30 pixels.
                accountRecyclerView.expand();

                accountRecyclerView.animate()
                        .translationY(30)
                        .setDuration(200)
                        .start();

                accountOtherLayout.animate()
                        .scaleX(0.9f)
                        .scaleY(0.9f)
                        .alpha(0.3f)
                        .setDuration(200)
                        .start();

                // A full overlay is shown, and tapping it closes the dropdown through a fresh
                // onConfirm.
                findViewById(R.id.fl_over).setVisibility(View.VISIBLE);
                findViewById(R.id.fl_over).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createSwitchListener().onConfirm();
                    }
                });
            }
        };
    }
}
