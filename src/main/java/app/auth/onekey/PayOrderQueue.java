package app.auth.onekey;

import app.api.callback.PayApi;
import app.api.callback.SdkApiClient;
import app.callback.PayCallback;
import app.util.AccountStore;
import app.util.Handlers;

import android.content.Context;

import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.yysdk.bean.UserDataBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Queries orders one at a time: each request is posted 10 s after the previous one is sent, and a
 * result is reported against the order it answers, as an answer may come after the next request.
 */
public class PayOrderQueue implements PayCallback {
    public final ArrayList<UserDataBean> pendingOrders = new ArrayList<>();
    public static volatile PayOrderQueue instance;
    public PayApi payApi;
    public boolean initialized = false;
    public boolean scheduled = false;
    public UserDataBean currentOrder;
    /** Queried orders by order id, until their answer arrives. */
    public final HashMap<String, UserDataBean> queriedOrders = new HashMap<>();

    public static PayOrderQueue getInstance(){
        if (instance == null){
            synchronized (PayOrderQueue.class){
                if (instance == null){
                    instance = new PayOrderQueue();
                }
            }
        }
        return instance;
    }

    /**
     * Runs once; later calls keep the client built from the first context.
     */
    public final void init(Context context) {
        if (initialized)
            return;
        initialized = true;
        payApi = new SdkApiClient(context);
    }

    private void requestNextOrder() {
        // Called only from a post made while the list was non-empty.
        currentOrder = pendingOrders.get(0);
        pendingOrders.remove(0);
        queriedOrders.put(currentOrder.getOrder_id(), currentOrder);
        payApi.queryOrderStatus(AccountStore.getAccessToken(), currentOrder.getOrder_id(), this);
        //重置计划
        scheduled = false;
        //安排时间
        scheduleNext();
    }

    public final synchronized void scheduleNext() {
        if(pendingOrders.size() > 0){
            if (scheduled)
                return;
            scheduled = true;
            Handlers.postDelayed(this::requestNextOrder, 10L);
        }
    }

    public void enqueue(Context context, UserDataBean userDataBean){
        init(context);
        pendingOrders.add(userDataBean);
        scheduleNext();
    }

    @Override
    public void onPayResult(UserDataBean userDataBean) {
        // Reported only when ad_report is 1; amount is truncated with a floor of 1, e.g. "0.5"
        // gives 1, "6.99" gives 6. An answer without a known order id is reported against
        // currentOrder.
        UserDataBean order = queriedOrders.remove(userDataBean.getOrder_id());
        if (order == null) order = currentOrder;
        if (userDataBean.getAd_report() == 1){
            YYStatistics.getInstance().pay(
                    order.getGoods_name(),
                    order.getGoods_id(),
                    order.getPayChannel(),
                    userDataBean.getPay_status() == 1,
                    Math.max((int) Double.parseDouble(order.getAmount()),1)
            );
        }
    }
}
