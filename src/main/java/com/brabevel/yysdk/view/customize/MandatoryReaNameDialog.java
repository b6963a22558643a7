/*
 * Shows a real-name verification dialog that the user cannot cancel by back press or outside
 * touch. It takes a name and an 18-character ID number, submits them with the stored access token,
 * and on success stores the returned user data and completes the SDK login. It passes itself as
 * the submit listener: the loading dialog shown before the request is hidden in onStart and
 * onFinish, and onRealNameVerified leads to onLoginSuccess. The title, and whether the close
 * button closes the dialog, depend on the type and dismiss mode given to showDialog.
 */
package com.brabevel.yysdk.view.customize;

import app.login.LoginSdk;
import app.api.callback.AccountSecurityApi;
import app.api.callback.SdkApiClient;
import app.sdk.BaseDialog;
import app.sdk.GlobalState;
import app.callback.PaymentListener;
import app.listener.AccountCallback;
import app.listener.VerifyListener;
import app.util.AccountStore;
import app.util.DialogPool;
import app.util.LoginStateStore;
import app.util.ResourceUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevel.yysdk.R;
import com.brabevel.yysdk.bean.UserDataBean;

public class MandatoryReaNameDialog extends BaseDialog implements View.OnClickListener, PaymentListener {
    private TitleBarView titleBar;
    private InputEditView realNameInput;
    private InputEditView idNumberInput;
    private Context context;
    private Activity activity;
    private AccountSecurityApi apiClient;
    /**
     * Empty by default, so calls on it need no null check. showDialog replaces it only with a
     * non-null listener, so an earlier one stays across later shows.
     */
    private VerifyListener callback = new VerifyListener() {
    };
    private String type;
    private int dismissMode;

    public MandatoryReaNameDialog(Context context, Activity activity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.activity = activity;
    }


    @Override
    public void dismiss() {
        // Every close path, including success and the close button, removes the dialog from the
        // shared pool before closing.
        DialogPool.getInstance().removeDialog(this);
        super.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the SDK loading dialog whenever this dialog starts.
        LoginSdk.getInstance().loadingDialog.dismiss();
    }

    @Override
    public void onFinish() {
        LoginSdk.getInstance().loadingDialog.dismiss();
    }

    @Override
    public void onRealNameVerified(UserDataBean bean) {
        onLoginSuccess(bean);
    }

    private void initViews() {
        titleBar = findViewById(ResourceUtil.getResId(activity, "id", "title_bar_view"));
        titleBar.setCloseClickListener(new AccountCallback() {
            @Override
            public void onFinish() {
                // onUnverified fires on every close, but the dialog only closes for type "pay" or
                // when dismissMode is not 1. For example, mode 1 with type "login" stays open, and
                // with setCancelable(false) that leaves verifying as the only way on.
                callback.onUnverified();
                if ("pay".equals(type) || dismissMode != 1) {
                    dismiss();
                }
            }
        });
        realNameInput = findViewById(ResourceUtil.getResId(activity, "id", "edit_mandatory_real_name"));
        idNumberInput = findViewById(ResourceUtil.getResId(activity, "id", "edit_mandatory_real_name_identification_number"));

        ScaleButton determine = findViewById(ResourceUtil.getResId(activity, "id", "btn_mandatory_real_name_determine"));
        determine.addInput(realNameInput);
        determine.addInput(idNumberInput);

        determine.setOnClickListener(this);

        TextView tvTip = findViewById(R.id.tv_tip);
        String tip = getContext().getString(R.string.anti_addiction_tip1);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tip);
        // Colours the first occurrence of the four-character phrase in the tip text red.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.text_red)), tip.indexOf("实名认证"), tip.indexOf("实名认证") + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTip.setText(spannableStringBuilder);
    }

    private void initPresenter() {
        apiClient = new SdkApiClient(activity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getResId(activity, "id", "btn_mandatory_real_name_determine")) {
            // The length check counts the untrimmed ID text and needs exactly 18 characters;
            // anything else shows a toast and sends nothing.
            if (String.valueOf(idNumberInput.getText()).length() == 18) {
                LoginSdk.getInstance().loadingDialog.show();
                // Arguments go as token, ID number, then name, the last two trimmed. The result
                // comes back through this dialog's listener methods.
                apiClient.submitRealName(AccountStore.getAccessToken(), String.valueOf(idNumberInput.getText()).trim(), String.valueOf(realNameInput.getText()).trim(), this);
            } else {
                Toast.makeText(context, "身份证号码错误，请重新输入", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResId(activity, "layout", "mandatory_rea_name_layout"));
        // Back press and outside touches cannot close the dialog, so the title bar's close button
        // is the only exit besides success.
        setCancelable(false);
        initViews();
        initPresenter();
    }

    public void showDialog(int dismissMode, String type, VerifyListener callback) {
        // show() comes first because on its first call it runs onCreate, which finds the inputs
        // used below. The fields are then cleared, so a reopened dialog starts empty.
        super.show();
        this.type = type;
        this.dismissMode = dismissMode;
        if (callback != null) {
            this.callback = callback;
        }
        realNameInput.setText("");
        idNumberInput.setText("");
        // A type other than these three leaves the title unchanged.
        switch (type) {
            case "antiAddiction":
                updateTitle(dismissMode, "实名");
                break;
            case "pay":
                updateTitle(dismissMode, "购买需实名");
                break;
            case "login":
                updateTitle(dismissMode, "进入游戏需实名");
                break;
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    private void onLoginSuccess(UserDataBean bean) {
        AccountStore.setAccessToken(bean.getAccess_token());
        AccountStore.setUserName(bean.getName());
        GlobalState.uid = bean.getUid();
        GlobalState.mobile = bean.getMobile();
        GlobalState.loginState = bean.getIs_idcard();
        LoginStateStore.getInstance().saveUserData(bean);
        LoginStateStore.getInstance().saveLoginState(bean);
        // The verify listener hears first. runOnUiThread runs the login callback at once on the UI
        // thread and posts it otherwise, so dismiss can come before it.
        callback.onVerified();
        activity.runOnUiThread(() -> LoginSdk.getInstance().loginCallback.login(bean.getOauth_token()));
        dismiss();
    }

    private void updateTitle(int mode, String title) {
        // Mode 1 shows the given title, any other mode the plain one. For example, mode 1 with
        // "pay" shows "购买需实名", while mode 2 shows "实名".
        if (mode == 1) {
            titleBar.setText(title);
        } else {
            titleBar.setText("实名");
        }
    }
}
