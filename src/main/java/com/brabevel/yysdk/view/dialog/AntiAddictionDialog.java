/*
 * Shows a non-cancellable notice whose page is loaded into a WebView each time the dialog is
 * shown, with a single confirm button. On confirm, the dialog closes and, if LoginStateStore
 * reports canPlay 0, logs the user out: it resets LoginSdk's login state and flags, clears the
 * stored access token, restarts login if configured, and tells the LoginCallBack to switch
 * account. show loads the page only after super.show has run onCreate, so the WebView already
 * exists.
 */
package com.brabevel.yysdk.view.dialog;

import app.login.LoginSdk;
import app.sdk.BaseDialog;
import app.util.AccountStore;
import app.util.DialogPool;
import app.util.LoginStateStore;
import app.util.ResourceUtil;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brabevel.yysdk.callback.LoginCallBack;

public class AntiAddictionDialog extends BaseDialog {
    private WebView webView;
    /**
     * Obtained in onCreate and read only when confirm is pressed, so the current value decides.
     */
    private LoginStateStore addictionStatus;
    private final Activity activity;
    private final LoginCallBack loginCallback;

    public AntiAddictionDialog(Activity activity, LoginCallBack loginCallback) {
        // The theme is resolved from the style name common_dialog.
        super(activity, ResourceUtil.getResource(activity, "style", "common_dialog"));
        this.activity = activity;
        this.loginCallback = loginCallback;
    }

    @Override
    public void dismiss() {
        DialogPool.getInstance().removeDialog(this);
        super.dismiss();
    }

    private void initViews() {
        webView = findViewById(ResourceUtil.getResource(activity, "id", "wv"));
        TextView confirmButton = findViewById(ResourceUtil.getResource(activity, "id", "tv_confirm"));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog has left the DialogPool before any logout work
                // runs.
                dismiss();
                // Only a canPlay value of 0 leads to logout; any other value simply closes the
                // dialog.
                if (addictionStatus.getCanPlay() == 0) {
                    logoutForAccountSwitch();
                }
            }
        });
    }
    private void initWebView() {
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSetting = this.webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(false);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    public void logoutForAccountSwitch() {
        // Login state and flags are reset before the token is cleared and before any new login
        // starts.
        LoginSdk.getInstance().resetLoginState();
        LoginSdk.getInstance().resetLoginFlag();
        AccountStore.setAccessToken("");
        // The login screen restarts only when showSwitchAccountLogin is set, but switchAccount is
        // always reported to the callback.
        if (LoginSdk.getInstance().showSwitchAccountLogin) {
            LoginSdk.getInstance().startLogin();
        }
        loginCallback.switchAccount();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LoginSdk.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(ResourceUtil.getResource(activity, "layout", "dialog_adult_land"));
        } else {
            setContentView(ResourceUtil.getResource(activity, "layout", "dialog_adult"));
        }
        addictionStatus = LoginStateStore.getInstance();
        setCancelable(false);
        initViews();
        initWebView();
    }
    @Override
    public void show() {
        super.show();
        // The page is loaded on every show; initWebView turned caching off.
        webView.loadUrl("https://plat.sdkhost.example/wap/agreement/fcm.html");
    }
}
