/*
 * Runs a one-key login flow and closes itself when that flow ends. onCreate first builds a
 * main-thread Handler, a loading dialog and a message dialog, then a OneKeyLoginHelper whose
 * callback drives those dialogs, and starts login at once. A close click closes the helper's page,
 * then 300 ms later shows the SDK login dialog and finishes. A login failure finishes at once.
 * When the activity started for request code 1 returns cancelled, the flow restarts, goes back to
 * the login dialog, or finishes after 400 ms.
 */
package com.brabevel.yysdk.activity;

import app.login.LoginSdk;
import app.listener.AccountCallback;
import app.auth.onekey.OneKeyLoginHelper;
import app.ui.dialog.MessageDialog;
import sdk.ui.panel.LoadingDialog;
import app.util.ResourceUtil;
import com.brabevel.yysdk.bean.OneKeyLoginBean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class OneKeyLoginActivity extends Activity {

    /**
     * Assigned in onCreate and read by the dialog listener, the helper callback and
     * onActivityResult, so none of these may run before onCreate sets it.
     */
    public OneKeyLoginHelper loginManager;
    /**
     * Bound to the main looper, so the delayed finish and dialog calls posted through it run on
     * the UI thread.
     */
    public Handler handler;
    public LoadingDialog loadingDialog;
    public MessageDialog promptDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result for request code 1 is handled;
        // any other result leaves the activity as it is.
        if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    // Passes false to the helper before choosing a branch, on every cancelled
                    // result for this request code.
                    loginManager.setLoginCancelled(false);
                    if (LoginSdk.getInstance().isLoginShowing()) {
                        // A value of 0 starts one-key login again; any other value, for example 1,
                        // goes through finishDelayed and reopens the SDK login dialog.
                        if (LoginSdk.getInstance().userData.getCanPhoneLogin() == 0) {
                            loginManager.startLogin();
                        } else {
                            finishDelayed();
                        }
                    } else
                        handler.postDelayed(new Runnable() {
                            // With no login UI showing, the activity only finishes after 400 ms
                            // and opens no dialog.
                            @Override
                            public void run() {
                                OneKeyLoginActivity.this.finish();
                            }
                        }, 400);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        // Back presses and outside touches cannot dismiss it; its layout id is looked up by name
        // at runtime.
        loadingDialog = new LoadingDialog.Builder(OneKeyLoginActivity.this).setMessage("加载中...").setCancelable(false).setCanceledOnTouchOutside(false).create(ResourceUtil.getResId(this, "layout", "round_dialog_layout"));
        promptDialog = new MessageDialog(this, this);
        // When the message dialog reports finish, login restarts first and the dialog is dismissed
        // after.
        promptDialog.setListener(new AccountCallback() {
            @Override
            public void onFinish() {
                loginManager.startLogin();
                promptDialog.dismiss();
            }
        });
        //一键登录初始化SDK
        loginManager = new OneKeyLoginHelper(this, new OneKeyLoginHelper.LoginCallback() {


            // Token success, token failure and login results change nothing in this activity; only
            // close, failure and the UI requests below do.
            @Override
            public void onTokenSuccess(String token) {

            }

            @Override
            public void onTokenFailed(String result) {

            }

            // The helper's page is closed before the delayed finish, which then brings up the SDK
            // login dialog.
            @Override
            public void onCloseClick() {
                loginManager.closeLoginPage();
                OneKeyLoginActivity.this.finishDelayed();
            }

            @Override
            public void onLoginFailed() {
                // Unlike a close click, failure finishes at once and shows no login dialog.
                OneKeyLoginActivity.this.finish();
            }

            @Override
            public void onLoginResult(OneKeyLoginBean oneKeyLoginBean) {

            }

            @Override
            public void showLoading(String text) {
                if (loadingDialog != null)
                    loadingDialog.showLoading(text);
            }


            @Override
            public void hideLoading() {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

            @Override
            public void showMessage(String text) {
                if (promptDialog != null)
                    promptDialog.showMessage(text);
            }


        });
        // Runs last, once loginManager and both dialogs exist, because its callbacks use all of
        // them.
        loginManager.startLogin();


    }

    /**
     * After 300 ms shows the SDK login dialog, then finishes; called on a close click and on a
     * cancelled result while the login UI is showing.
     */
    public void finishDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoginSdk.getInstance().showLoginDialog();
                OneKeyLoginActivity.this.finish();
            }
        }, 300);
    }
}
