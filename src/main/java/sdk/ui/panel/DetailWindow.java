/*
 * Personal-center popup that lists account rows in a RecyclerView and routes taps by row position.
 * The constructor builds a ModifyInformationDialog first and then the popup, so row taps can open
 * that dialog in the mode matching the row. buildItems fixes the row order: username, phone,
 * real-name, password, then any rows from LoginSdk.getFloatWindowData, then logout and a trailing
 * navbar row. handleItemClick depends on exactly that order. Extra rows either open a QQ group
 * deep link by key or open a CustomerServiceWindow, whose finish callback shows this popup again.
 */
package sdk.ui.panel;

import app.adapter.FloatWindowAdapter;
import app.listener.AccountCallback;
import app.sdk.AnimatedPopup;
import app.sdk.GlobalState;
import app.login.LoginSdk;
import app.util.AccountStore;
import app.util.ResourceUtil;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.FloatWindowDataBean;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.view.customize.ModifyInformationDialog;

import java.util.ArrayList;

/**
 * 个人中心悬浮
 */
public class DetailWindow {

    public final Activity activity;
    public AnimatedPopup dialog;
    public View rootView;
    /**
     * Passed to every ModifyInformationDialog mode and notified by logout; setLoginCallback can
     * replace it after construction.
     */
    public LoginCallBack loginCallback;
    public TextView userIdText;
    public ModifyInformationDialog modifyDialog;

    public DetailWindow(Activity context, LoginCallBack loginCallback) {
        this.activity = context;
        this.loginCallback = loginCallback;
        init();
    }

    public static void dispatchItemClick(DetailWindow detailWindow, int position, ArrayList items) {
        detailWindow.handleItemClick(position, items);
    }

    public final void init() {
        initModifyDialog();
        initDetailView();
    }

    public final void initModifyDialog() {
        modifyDialog = new ModifyInformationDialog(activity, activity, ResourceUtil.getResourceId(activity, "style", "common_dialog"));
    }

    public final void initDetailView() {
        dialog = new AnimatedPopup(activity);
        // Touches outside the popup can dismiss it. With clipping off, the content may extend past
        // the screen edges.
        dialog.setOutsideTouchable(true);
        dialog.setClippingEnabled(false);
        if (LoginSdk.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            rootView = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "floating_window_detailed_landscape_layout"), null);
        } else {
            rootView = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "floating_window_detailed_portrait_layout"), null);
        }
        dialog.setContentView(rootView);
        userIdText = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "tv_floating_user_id"));
        RecyclerView recyclerView = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "rv_floating_window_detailed"));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The list is built once. Later changes to phone or real-name state are not shown until a
        // new DetailWindow is created; only the UID text is refreshed, via updateUserId.
        ArrayList<FloatWindowDataBean> items = buildItems();
        FloatWindowAdapter adapter = new FloatWindowAdapter(activity, items, new AccountCallback() {
            @Override
            public void onItemClick(int position) {
                handleItemClick(position, items);
            }
        });
        recyclerView.setAdapter(adapter);

        bindClickListeners(rootView);
        updateUserId();
    }

    public final void updateUserId() {
        userIdText.setText("UID:" + GlobalState.uid);
    }

    public final void bindClickListeners(View rootView) {
        RelativeLayout background = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "rl_floating_window_background"));
        LinearLayout detailedBackground = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "lin_float_window_detailed_background"));
        background.setOnClickListener(this::dismissDialog);
        // This empty listener makes the inner panel consume taps, so they do not fall through to
        // the background listener and close the popup.
        detailedBackground.setOnClickListener(v -> {
        });
    }

    private void dismissDialog(View view) {
        dialog.dismiss();
    }

    public final void handleItemClick(int pos, ArrayList<FloatWindowDataBean> items) {
        // Row 0 is the username, which has no action.
        if (pos == 0) {
            LogUtil.d("no onClick");
        } else if (pos == 1) {
            // Row 1 is the phone row. A value of 11 characters is a bound number from buildItems
            // and opens mode 4 (change binding). The empty value of an unbound account has length
            // 0 and opens mode 1 (bind).
            if (items.get(pos).getValue().length() != 11) {
                modifyDialog.showForMode(1, loginCallback);
                dialog.dismiss();
            } else {
                modifyDialog.showForMode(4, loginCallback);
                dialog.dismiss();
            }
        } else if (pos == 2) {
            // Row 2 is real-name verification. loginState 1 is the state labelled as verified in
            // buildItems, so it only shows a toast; any other value opens mode 2.
            if (GlobalState.loginState != 1) {
                modifyDialog.showForMode(2, loginCallback);
                dialog.dismiss();
            } else {
                Toast.makeText(activity, "已实名认证", Toast.LENGTH_SHORT).show();
            }
        } else if (pos == 3) {
            modifyDialog.showForMode(3, loginCallback);
            dialog.dismiss();
        } else if (pos == items.size() - 2) { //logout
            dialog.dismiss();
            logout();
        } else {
            String url = items.get(pos).getUrl();
            String key = items.get(pos).getKey();
            // A non-empty key takes precedence over the URL. A URL is used only when it is longer
            // than 5 characters; otherwise the tap does nothing.
            if (!TextUtils.isEmpty(key)) {
                boolean ok = launchQQ(key);
                if (ok) {
                    dialog.dismiss();
                } else {
                    Toast.makeText(activity, "未安装手Q或安装的版本不支持", Toast.LENGTH_SHORT).show();
                }
            } else if (url != null && url.length() > 5) {
                // The CustomerServiceWindow calls onFinish on the back key or on bridge close code
                // 2, which brings this popup back.
                CustomerServiceWindow customerServiceWindow = new CustomerServiceWindow(activity, new AccountCallback() {
                    @Override
                    public void onFinish() {
                        DetailWindow.this.show();
                    }
                });
                customerServiceWindow.showUrl(url);
                dialog.dismiss();
            }
        }
    }

    public boolean launchQQ(String key) {
        // The key is appended as-is to the end of the encoded deep link. startActivity throws when
        // no installed app handles the link, which is reported as false.
        String url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key;
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        boolean result;
        try {
            activity.startActivity(intent);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public final ArrayList<FloatWindowDataBean> buildItems() {
        ArrayList<FloatWindowDataBean> items = new ArrayList<>();
        items.add(new FloatWindowDataBean("用户名", null, AccountStore.getUserName()));

        // An 11-character mobile is treated as bound; this is the same length test handleItemClick
        // uses on the row value.
        if (GlobalState.mobile.length() == 11) {
            items.add(new FloatWindowDataBean("换绑手机", null, GlobalState.mobile));
        } else {
            items.add(new FloatWindowDataBean("绑定手机", null, ""));
        }

        if (GlobalState.loginState == 1) {
            items.add(new FloatWindowDataBean("实名认证", null, "已认证"));
        } else {
            items.add(new FloatWindowDataBean("实名认证", null, "未认证"));
        }
        items.add(new FloatWindowDataBean("修改密码", null, ""));

        if (LoginSdk.getInstance().getFloatWindowData().size() > 0) {
            items.addAll(LoginSdk.getInstance().getFloatWindowData());
        }
        items.add(new FloatWindowDataBean("退出登录", null, ""));
        items.add(new FloatWindowDataBean("navbar", null, ""));

        return items;

    }

    public void logout() {
        // Login state and flag are reset and the token is cleared before any new login starts, so
        // the new login does not see the old session. switchAccount is called last in every case.
        LoginSdk.getInstance().resetLoginState();
        LoginSdk.getInstance().resetLoginFlag();
        AccountStore.setAccessToken("");
        if (LoginSdk.getInstance().showSwitchAccountLogin) {
            LoginSdk.getInstance().startLogin();
        }
        loginCallback.switchAccount();
    }

    public void show() {
        dialog.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    public void setLoginCallback(LoginCallBack loginCallback) {
        this.loginCallback = loginCallback;
    }

}
