/*
 * Order payment dialog. showPay shows it, stores the status callback and the pay types from the
 * order data, and then bindData fills the labels and a RecyclerView of pay channels with the first
 * channel preselected. onCreate, which runs on the first show, inflates the layout for the current
 * orientation, finds the views and builds the SdkApiClient; so showPay must call super.show before
 * bindData touches those views. The pay button shows the shared loading dialog and calls
 * initiatePayment with the token, order id and selected action. The PayCallback results hide that
 * loading dialog, and a successful start opens PayActivity with the returned url.
 */
package sdk.ui.panel;

import app.adapter.IconAdapter;
import app.listener.AccountCallback;
import app.api.callback.PayApi;
import app.api.callback.SdkApiClient;
import app.login.LoginSdk;
import app.sdk.BaseDialog;
import app.util.AccountStore;
import app.util.ResourceUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.yysdk.activity.PayActivity;
import com.brabevel.yysdk.bean.IconDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.view.customize.PayRadioButton;

import java.util.ArrayList;
import java.util.Objects;

import app.callback.PayCallback;

/**
 *订单支付界面
 */
public class PayDetailDialog extends BaseDialog implements View.OnClickListener, PayCallback {


    public ImageView closeButton;
    public TextView goodsNameText;
    public TextView amountText;
    public TextView discountText;
    public TextView payMethodText;
    public TextView discountAmountText;
    public RecyclerView recyclerView;
    public RelativeLayout payButton;
    public ArrayList<IconDataBean> payTypes = new ArrayList<>();
    public Context context;
    public String orderId; // 订单ID
    /**
     * Action string of the chosen channel, sent to initiatePayment. bindData sets it to the first
     * channel and a row tap updates it.
     */
    public String selectedAction;
    public PayStatusCallBack payCallback;
    public PayApi payApi;
    public Activity activity;


    public PayDetailDialog(Context context, Activity activity, int theme) {
        super(activity, theme);
        this.context = context;
        this.activity = activity;
    }

    public static void clearSelection(PayDetailDialog payDetailDialog, LinearLayoutManager layoutManager) {
        payDetailDialog.deselectAllIcons(layoutManager);
    }

    public static ArrayList getPayTypes(PayDetailDialog payDetailDialog) {
        return payDetailDialog.payTypes;
    }

    public static TextView getPayMethodText(PayDetailDialog payDetailDialog) {
        return payDetailDialog.payMethodText;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onPayFailed() {
        // A failed payment only hides the loading dialog; this dialog stays open so the user can
        // pick another channel or try again.
        LoginSdk.getInstance().loadingDialog.dismiss();
    }

    public final void initViews() {
        closeButton = findViewById(ResourceUtil.getResourceId(activity, "id", "iv_pay_return"));
        closeButton.setOnClickListener(this);
        goodsNameText = findViewById(ResourceUtil.getResourceId(activity, "id", "tv_pay_details_goods_name"));
        amountText = findViewById(ResourceUtil.getResourceId(activity, "id", "tv_pay_details_amount"));
        discountText = findViewById(ResourceUtil.getResourceId(activity, "id", "tv_pay_discount"));
        payMethodText = findViewById(ResourceUtil.getResourceId(activity, "id", "tv_pay_method"));
        discountAmountText = findViewById(ResourceUtil.getResourceId(activity, "id", "tv_pay_details_discount_amount"));
        payButton = findViewById(ResourceUtil.getResourceId(activity, "id", "lin_pay_detail_immediately"));
        payButton.setOnClickListener(this);
        recyclerView = findViewById(ResourceUtil.getResourceId(activity, "id", "rv_pay_details_list"));
    }

    public final void initPayManager() {
        payApi = new SdkApiClient(activity);
    }

    @Override
    public void onPaymentInitiated(UserDataBean bean) {
        // On success the loading dialog is hidden, PayActivity is opened with the url from the
        // response, and only then is this dialog closed.
        LoginSdk.getInstance().loadingDialog.dismiss();
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("url", bean.getUrl());
        activity.startActivity(intent);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // Clicks are told apart by comparing the view id with ids resolved at runtime through
        // ResourceUtil.
        if (resId == ResourceUtil.getResourceId(activity, "id", "iv_pay_return")) {
            dismiss();
            // Closing tells the status callback that payment was abandoned; payCallback is set
            // only in showPay.
            payCallback.closePay();
        } else if (resId == ResourceUtil.getResourceId(activity, "id", "lin_pay_detail_immediately")) {
            LoginSdk.getInstance().loadingDialog.show();
            payApi.initiatePayment(AccountStore.getAccessToken(), orderId, selectedAction, this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LoginSdk.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(ResourceUtil.getResourceId(activity, "layout", "pay_details_landscape_layout"));
        } else {
            setContentView(ResourceUtil.getResourceId(activity, "layout", "pay_details_portrait_layout"));
        }

        // Back presses and outside touches cannot close the dialog; only the close button or a
        // successful payment does.
        setCancelable(false);
        initViews();

        initPayManager();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void bindData(UserDataBean info) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(layoutManager);
        IconAdapter adapter = new IconAdapter(activity, payTypes, new AccountCallback() {
            @Override
            public void onItemClick(int position) {
                // All visible rows are unchecked first, then the tapped row's radio button is
                // checked, so only one channel appears selected.
                deselectAllIcons(layoutManager);
                PayRadioButton radioButton = Objects.requireNonNull(layoutManager.findViewByPosition(position))
                        .findViewById(ResourceUtil.getResourceId(getActivity(PayDetailDialog.this), "id", "rbtn_pay_details_icon_optional_box"));
                radioButton.setChecked(true);
                // The channel name is also stored on LoginSdk as shared state, alongside this
                // dialog's own label and action.
                LoginSdk.getInstance().payChannel = payTypes.get(position).getName();
                payMethodText.setText(String.format("支付方式：%s", payTypes.get(position).getName()));
                selectedAction = payTypes.get(position).getAction();
            }
        });
        recyclerView.setAdapter(adapter);

        orderId = info.getOrder_id();
        // The first pay type is the default: its action, name and label are set before any tap.
        selectedAction = payTypes.get(0).getAction();
        LoginSdk.getInstance().payChannel = payTypes.get(0).getName();
        goodsNameText.setText(String.format("商品：%s", info.getGoods_name()));
        // The list price and the amount paid come from separate fields, getAmount and
        // getPay_amount; the discount line is fixed text.
        amountText.setText(String.format("￥：%s元", info.getAmount()));
        discountText.setText("折扣：无折扣");
        payMethodText.setText(String.format("支付方式：%s", payTypes.get(0).getName()));
        discountAmountText.setText(String.format("实付金额：￥%s", info.getPay_amount()));
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    public static Activity getActivity(PayDetailDialog payDetailDialog) {
        return payDetailDialog.activity;
    }

    public static String setSelectedAction(PayDetailDialog payDetailDialog, String selectedAction) {
        payDetailDialog.selectedAction = selectedAction;
        return selectedAction;
    }

    public void showPay(UserDataBean info, PayStatusCallBack callBack) {
        super.show();

        this.payCallback = callBack;
        // The order's pay types replace the list before bindData builds the adapter, so the
        // adapter and the selection code use the same list.
        this.payTypes = info.getPay_type();
        bindData(info);
    }

    public final void deselectAllIcons(LinearLayoutManager layoutManager) {
        // Rows off the screen have no view to uncheck.
        for (int y = 0; y < payTypes.size(); y++) {
            // Only rows the layout manager currently has laid out return a view.
            View row = layoutManager.findViewByPosition(y);
            if (row == null) continue;
            PayRadioButton radioButton = row
                    .findViewById(ResourceUtil.getResourceId(activity, "id", "rbtn_pay_details_icon_optional_box"));
            radioButton.setChecked(false);
        }
    }

}
