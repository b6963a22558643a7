/*
 * Shows a non-cancellable dialog with a message, an account and a password, and when its login
 * button is pressed hands the stored user's OAuth token to the SDK's login callback and closes.
 * showInfo is the entry point: it calls show first, which runs onCreate and initViews the first
 * time, so the text views exist before they are filled. The user data stored by showInfo is read
 * later by the button's click handler, so a press with no data set only dismisses the dialog.
 */
package com.brabevel.yysdk.view.customize;

import app.login.LoginSdk;
import app.sdk.BaseDialog;
import app.util.ResourceUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brabevel.yysdk.bean.UserDataBean;

public class ScreenshotShowDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Used both to resolve view and layout ids by name and to post the login work to its UI
     * thread.
     */
    private Activity activity;
    /**
     * 说明文字控件
     */
    private TextView messageText;
    /**
     * 账号控件
     */
    private TextView accountText;
    /**
     * 密码控件
     */
    private TextView passwordText;
    /**
     * 登录按钮
     */
    private ScaleButton loginButton;
    /**
     * 用于登录的用户数据
     */
    private UserDataBean userData;


    public ScreenshotShowDialog(Context context, Activity activity, int theme) {
        super(context, theme);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        messageText = findViewById(ResourceUtil.getResource(activity, "id", "tv_screenshot_message"));
        accountText = findViewById(ResourceUtil.getResource(activity, "id", "tv_screenshot_show_account"));
        passwordText = findViewById(ResourceUtil.getResource(activity, "id", "tv_screenshot_show_password"));
        loginButton = findViewById(ResourceUtil.getResource(activity, "id", "btn_login"));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Login runs only when LoginSdk has a callback registered and showInfo
                        // supplied user data; in every case the dialog is dismissed afterwards.
                        if (LoginSdk.getInstance().loginCallback != null) {
                            if(userData != null){
                                //在主线程中使用用户的token进行登录
                                activity.runOnUiThread(new Runnable() {
                                    private void doLogin() {
                                        LoginSdk.getInstance().loginCallback.login(userData.getOauth_token());
                                    }

                                    @Override
                                    public void run() {
                                        doLogin();
                                    }
                                });
                            }
                        }
                        dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResource(activity, "layout", "screenshot_show_layout"));
        // With cancel turned off, the back key and outside touches do nothing, so the login button
        // is the only way this dialog closes.
        setCancelable(false);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    public void showInfo(UserDataBean data, String message, String account, String password) {
        super.show();
        // Stored after show, which has already run onCreate, so the view fields used by the next
        // lines are set.
        userData = data;
        messageText.setText(message);
        // For example, an account of "abc" is shown as "账号:abc"; the password line follows the
        // same pattern.
        accountText.setText(String.format("账号:%s", account));
        passwordText.setText(String.format("密码:%s", password));
    }
}
