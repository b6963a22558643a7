/*
 * Shows one of several account forms (phone binding, phone change, real-name verification,
 * password change), chosen by an integer mode. showForMode first calls super.show(), which runs
 * onCreate on first display, so views and presenters exist before the form is configured. The
 * confirm button sends the request that matches the mode through SdkApiClient, and results come
 * back to the on* callbacks of this dialog. Those callbacks persist the returned user data to
 * AccountStore, GlobalState and LoginStateStore, then dismiss and reopen the login panel unless
 * mode is 5. Changing a phone takes two rounds: old number first, then new number.
 */
package com.brabevel.yysdk.view.customize;

import app.login.LoginSdk;
import app.api.callback.AccountSecurityApi;
import app.api.callback.LoginApi;
import app.api.callback.SdkApiClient;
import app.sdk.BaseDialog;
import app.sdk.GlobalState;
import app.callback.LoginResultListener;
import app.callback.PaymentListener;
import app.listener.AccountCallback;
import app.util.AccountStore;
import app.util.LoginStateStore;
import app.util.ResourceUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brabevel.yysdk.R;
import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.LoginCallBack;

/**
 * 个人中心：各项修改信息
 *
 */
public class ModifyInformationDialog extends BaseDialog implements View.OnClickListener, LoginResultListener, PaymentListener {

	public Context context;
	public Activity activity;

	public LinearLayout bindPhoneLayout;
	public LinearLayout verifiedLayout;
	public LinearLayout changePasswordLayout;

	public TitleBarView titleBar;
	public ScaleButton determineButton;

	public InputEditView phoneView;
	public InputEditView smsCodeView;
	public InputEditView nameView;
	public InputEditView idNumberView;
	public InputEditView passwordView;
	public InputEditView passwordConfirmView;

	/**
	 * Both clients are created in initPresenters during onCreate and stay null until the dialog
	 * has first been shown.
	 */
	public LoginApi accountPresenter;
	public AccountSecurityApi changePresenter;
	
	/**
	 * 1 bind phone, 2 real-name, 3 password, 4 change phone, 5 forced bind; read at submit time to
	 * pick the request, and by the close and finish paths to skip reopening the panel in mode 5.
	 */
	public int mode = 1;// 默认绑定手机
	
	/**
	 * Holds the trimmed new password from submit until onPasswordChanged copies it into the saved
	 * account entry.
	 */
	public String password = "";
	/**
	 * Splits mode 4 into steps: fewer than 5 characters means the old-number step, 5 or more means
	 * the new-number step.
	 */
	public String uniqueCode = "";// 新唯一码
	
	public LoginCallBack loginCallback;

	public ModifyInformationDialog(Context context, Activity activity, int theme) {
		super(context, theme);
		this.context = context;
		this.activity = activity;
	}

	/**
	 * 根据类型显示对应的修改界面.
	 *
	 */
	public void showForMode(int mode, LoginCallBack loginCallback) {
		// Must run before the switch, because on first display it triggers onCreate, which assigns
		// the views used below.
		super.show();
		this.loginCallback = loginCallback;
		this.mode = mode;
		switch (mode) {
		case 4:// 解绑手机:显示换绑手机界面

			determineButton.addInput(phoneView);
			determineButton.addInput(smsCodeView);
			showChangePhone();

			break;
		case 3:// 修改密码

			determineButton.addInput(passwordView);
			determineButton.addInput(passwordConfirmView);
			showChangePassword();

			break;
		case 2:// 实名认证

			determineButton.addInput(nameView);
			determineButton.addInput(idNumberView);
			showRealNameVerify();

			break;
		case 1:// 绑定手机
		case 5: // 强制绑定手机

			determineButton.addInput(phoneView);
			determineButton.addInput(smsCodeView);
			showBindPhone();

			// In forced mode the close button shows only when bindMobileForce is 0; with the
			// dialog not cancelable, binding is then the only way out.
			if (mode==5) {
				int bindMobileForce = LoginSdk.getInstance().userData.getBindMobileForce();
				titleBar.setCloseVisible(bindMobileForce==0);
			}

			break;

		default:
			break;
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		int resourceId = ResourceUtil.getResourceId(activity, "layout", "modify_information_layout");
		setContentView(resourceId);
		
		setCancelable(false); //点击Dialog以外的地方，Dialog不会消失;点击返回按键不起作用.
		
		initViews();
		initPresenters();
	}

	public final void initViews() {
		
		this.titleBar = findViewById(R.id.title_bar_view);
		this.titleBar.setCloseClickListener(new AccountCallback() {

			@Override
			public void onFinish() {

				// Closing returns to the login panel, except in forced binding where nothing
				// reopens.
				ModifyInformationDialog.this.dismiss();
				if (mode!=5) { // 强制绑定手机时不执行
					LoginSdk.getInstance().openPanel(loginCallback);
				}

			}

		});

		this.bindPhoneLayout = findViewById(ResourceUtil.getResourceId(activity, "id", "lin_modify_information_bind_phone_layout"));
		this.verifiedLayout = findViewById(ResourceUtil.getResourceId(activity, "id", "lin_modify_information_verified_layout"));
		this.changePasswordLayout = findViewById(ResourceUtil.getResourceId(activity, "id", "lin_modify_information_change_password_layout"));

		this.phoneView = findViewById(ResourceUtil.getResourceId(activity, "id", "edit_modify_information_phone"));
		this.smsCodeView = findViewById(ResourceUtil.getResourceId(activity, "id", "edit_modify_information_sms_code"));
		// 获取验证码
		this.phoneView.setOnGetCodeClickCallback(new AccountCallback() {

			@Override
			public void onFinish() {
				// Only the raw length is checked: exactly 11 characters, no digit check. The
				// countdown starts before the request is sent.
				if (String.valueOf(phoneView.getText()).length() == 11) {
					phoneView.startCountDown();

					// Modes 1 and 5 send "bind". In mode 4 with an empty uniqueCode the type is
					// "unbind". A 6-character code keeps "bind" for the new number. Modes 2 and 3
					// with a short code would give "", though their layouts hide the phone field.
					String type="bind";
					if (mode!=1 
							&& mode!=5 
							&& uniqueCode.length()<5){
						type = mode == 4 ? "unbind" : "";
					}

					
					// Passes this dialog as the listener, so results return to its callbacks.
					accountPresenter.sendSmsCode(String.valueOf(phoneView.getText()), type, ModifyInformationDialog.this);

				} else {
					Toast.makeText(context, "手机格式错误，请重新输入", Toast.LENGTH_SHORT).show();
				}

			}

		});

		this.determineButton = findViewById(ResourceUtil.getResourceId(activity, "id", "btn_modify_information_determine"));
		determineButton.setOnClickListener(createDetermineListener());
		
		this.nameView = findViewById(ResourceUtil.getResourceId(activity, "id", "edit_modify_information_name"));
		this.idNumberView = findViewById(ResourceUtil.getResourceId(activity, "id", "edit_modify_information_identification_number"));
		this.passwordView = findViewById(ResourceUtil.getResourceId(activity, "id", "edit_modify_information_password"));
		this.passwordConfirmView = findViewById(ResourceUtil.getResourceId(activity, "id", "edit_modify_information_password1"));

	}

	public final View.OnClickListener createDetermineListener() {
		return v -> onDetermineClick(v);
	}

	private void onDetermineClick(View v) {

		switch (mode) {
		case 3:// 修改密码

			// Both fields are trimmed before comparing, so "abc " and "abc" count as equal.
			if (String.valueOf(passwordView.getText()).trim().equals(String.valueOf(passwordConfirmView.getText()).trim())) {
				LoginSdk.getInstance().loadingDialog.show();
				// Saved before the request so onPasswordChanged can write it to the stored
				// account.
				password = String.valueOf(passwordView.getText()).trim();
				this.changePresenter.changePassword(AccountStore.getAccessToken(), String.valueOf(passwordView.getText()).trim(), this);

			} else {
				Toast.makeText(context, "输入密码不一致，请重新输入密码!", Toast.LENGTH_SHORT).show();
			}

			break;
		case 2:// 实名认证

			// The 18-character check runs on the untrimmed text while the trimmed text is sent;
			// the name is not checked.
			if (String.valueOf(idNumberView.getText()).length() == 18) {
				LoginSdk.getInstance().loadingDialog.show();
				this.changePresenter.submitRealName(AccountStore.getAccessToken(), String.valueOf(idNumberView.getText()).trim(),
						String.valueOf(nameView.getText()).trim(), this);

			} else {
				Toast.makeText(context, "身份证号码错误，请重新输入", Toast.LENGTH_SHORT).show();
			}

			break;

		case 1 :// 绑定手机
		case 5:// 强制绑定手机
			
			// Only the phone length is checked; the SMS code is sent as typed, after trimming.
			if (String.valueOf(phoneView.getText()).length() == 11) {
				LoginSdk.getInstance().loadingDialog.show();
				this.changePresenter.bindMobile(AccountStore.getAccessToken(), String.valueOf(phoneView.getText()).trim(),
						String.valueOf(smsCodeView.getText()).trim(), this);

			} else {
				Toast.makeText(context, "手机格式错误，请重新输入", Toast.LENGTH_SHORT).show();
			}

			break;
		case 4: // 换绑手机

			// No input check in this mode; the loading dialog appears before either request.
			LoginSdk.getInstance().loadingDialog.show();
			// Same test as showChangePhone, so the request always matches the form on screen.
			if (uniqueCode.length()<5) {// 老号码

				this.changePresenter.unbindMobile(AccountStore.getAccessToken(),
						String.valueOf(phoneView.getText()).trim(),
						String.valueOf(smsCodeView.getText()).trim(), this);

			} else {// 新号码
				// The new number and code are sent together with the unique code from the first
				// step and the currently bound number.
				this.changePresenter.rebindMobile(AccountStore.getAccessToken(), String.valueOf(phoneView.getText()).trim(),
						String.valueOf(smsCodeView.getText()).trim(), uniqueCode, GlobalState.mobile, this);
			}

			break;

		default:
			break;
		}

	}

	public final void initPresenters() {
		this.accountPresenter = new SdkApiClient(this.activity);
		this.changePresenter = new SdkApiClient(this.activity);
	}

	public final void showBindPhone() {
		this.titleBar.setText("绑定手机");
		
		this.bindPhoneLayout.setVisibility(View.VISIBLE);
		this.verifiedLayout.setVisibility(View.GONE);
		this.changePasswordLayout.setVisibility(View.GONE);
		
		// Clears both fields and re-enables the phone field, which showChangePhone may have
		// locked.
		phoneView.setText("");
		phoneView.setEnabled(true);
		smsCodeView.setText("");
	}

	public final void showChangePhone() {
		
		// The old-number step fills in the bound number and locks it, so the code request and
		// unbind use that number.
		if (uniqueCode.length()<5) {// 旧手机解绑为老手机
			this.titleBar.setText("换绑手机");

			this.bindPhoneLayout.setVisibility(View.VISIBLE);
			this.verifiedLayout.setVisibility(View.GONE);
			this.changePasswordLayout.setVisibility(View.GONE);
			
			phoneView.setText(GlobalState.mobile);
			phoneView.setEnabled(false);
			phoneView.setFocusable(false);
			smsCodeView.setText("");
			uniqueCode = "";

		} else {// 新唯一码则为新手机
			this.titleBar.setText("新绑手机");

			this.bindPhoneLayout.setVisibility(View.VISIBLE);
			this.verifiedLayout.setVisibility(View.GONE);
			this.changePasswordLayout.setVisibility(View.GONE);
			
			phoneView.setEnabled(true);
			phoneView.setFocusable(true);
			phoneView.setFocusableInTouchMode(true);
			phoneView.setText("");
			smsCodeView.setText("");
			// Stops any countdown left from the old-number step so a code for the new number can
			// be requested at once.
			phoneView.stopCountDown();
		}
	}

	public final void showChangePassword() {
		this.titleBar.setText("修改密码");
		
		this.bindPhoneLayout.setVisibility(View.GONE);
		this.verifiedLayout.setVisibility(View.GONE);
		this.changePasswordLayout.setVisibility(View.VISIBLE);
		passwordView.setText("");
		passwordConfirmView.setText("");
		// Clears any password left from an earlier attempt.
		password = "";
	}

	public final void showRealNameVerify() {
		this.titleBar.setText("实名认证");
		
		this.bindPhoneLayout.setVisibility(View.GONE);
		this.verifiedLayout.setVisibility(View.VISIBLE);
		this.changePasswordLayout.setVisibility(View.GONE);
		idNumberView.setText("");
		nameView.setText("");
		
	}

	/**
	 * 实名认证成功的回调
	 * 
	 */
	@Override
	public void onRealNameVerified(UserDataBean userData) {
		
		Toast.makeText(context, "认证成功", Toast.LENGTH_SHORT).show();

		saveUserAndFinish(userData);
	}
	
	// 保存用户信息
	public final void saveUserAndFinish(UserDataBean userData) {
		// 更新默认token
		if (AccountStore.getAccessToken().equals(AccountStore.getGuestToken())) {
			AccountStore.setGuestToken(userData.getAccess_token());
		} 
		AccountStore.setAccessToken(userData.getAccess_token());
		AccountStore.setUserName(userData.getName());
		GlobalState.uid = userData.getUid();
		GlobalState.mobile= userData.getMobile();
		// loginState takes the is_idcard value from the response.
		GlobalState.loginState = userData.getIs_idcard();

		// 保存用户数据
		LoginStateStore.getInstance().saveLoginState(userData);
		LoginStateStore.getInstance().saveUserData(userData);

		ModifyInformationDialog.this.dismiss();
		
		// The forced-binding caller gets no reopened panel here.
		if (mode!=5) { // 强制绑定手机时不执行
			LoginSdk.getInstance().openPanel(loginCallback);
		}
		
	}

	@Override
	public void onStart() {
		super.onStart();
		// Hides the loading dialog whenever this dialog starts, for example when
		// onUniqueCodeReceived shows it again after a submit.
		LoginSdk.getInstance().loadingDialog.dismiss();
	}

	@Override
	public void onLoginComplete(UserDataBean data) {
		
	}

	@Override
	public void onFinish() {
		// Hides the loading dialog that each submit shows.
		LoginSdk.getInstance().loadingDialog.dismiss();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onPhoneChanged(UserDataBean data) {
		
		Toast.makeText(context, "手机换绑成功", Toast.LENGTH_SHORT).show();

		// Must run before saveUserAndFinish, which overwrites GlobalState.mobile. The saved entry
		// is re-keyed: removed under the old number and saved again with the new number as its
		// account.
		AccountDataBean accountBean = AccountStore.getAccounts().get(GlobalState.mobile);
		if (accountBean != null) {
			AccountStore.removeAccount(GlobalState.mobile);
			accountBean.setAccount(data.getMobile());
			AccountStore.saveAccount(accountBean);
			
		}
		
		saveUserAndFinish(data);
		
	}

	@Override
	public void onPhoneBound(UserDataBean data) {
		Toast.makeText(context, "手机绑定成功", Toast.LENGTH_SHORT).show();
		
		saveUserAndFinish(data);
	}

	@Override
	public void onUniqueCodeReceived(UserDataBean data) {
		// Stores the code, then dismisses and re-shows in mode 4. showChangePhone then sees a code
		// of at least 5 characters and shows the new-number form. addInput is called again for the
		// phone fields.
		uniqueCode = data.getUnique_code();// 用于更换手机的唯一码
		
		this.dismiss();
		this.showForMode(4, loginCallback);// 切换界面
		
	}

	/***
	 * 修改密码结束的回调
	 */
	@Override
	public void onPasswordChanged(UserDataBean data) {
		Toast.makeText(context, "密码修改成功", Toast.LENGTH_SHORT).show();

		// Persists the user first, then looks for a saved account by name, falling back to mobile,
		// and updates its password and token.
		saveUserAndFinish(data);
		// 更新已保存账号的密码数据
		AccountDataBean accountBean = null;
		if (AccountStore.getAccounts().get(data.getName()) != null) {
			accountBean = AccountStore.getAccounts().get(data.getName());
		} else if (AccountStore.getAccounts().get(data.getMobile()) != null) {
			accountBean = AccountStore.getAccounts().get(data.getMobile());
		}

		if (accountBean != null) {
			accountBean.setPassword(this.password);
			accountBean.setToken(data.getAccess_token());
			AccountStore.saveAccount(accountBean);
		}
		
	}
	
}
