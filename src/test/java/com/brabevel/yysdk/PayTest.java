package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.onekey.PayOrderQueue;
import app.login.LoginSdk;
import app.sdk.SdkController;

import com.brabevel.yysdk.activity.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import sdk.ui.panel.PayDetailDialog;

public class PayTest extends SdkTestCase {

    /**
     * The logged-in game's pay call, through the pay panel to the opened pay page; answers the
     * server's order id. The callback's results go to the test's events.
     */
    static String openPayPage(SdkTestCase test) {
        int orders = server.received("pay/create-order").size();
        BrabeVel.getInstance().pay("cp-1", "6", "g-1", "宝石", "r-1", "勇者", "s-1", "一区", 7, "ext",
                test.payCallBack);
        PayDetailDialog panel = LoginSdk.getInstance().orderHandler;
        await("the pay panel", panel::isShowing);
        Map<String, Object> order = server.received("pay/create-order").get(orders);
        assertEquals("cp-1 6 宝石 7", order.get("cp_order_id") + " " + order.get("amount") + " "
                + order.get("goods_name") + " " + order.get("level"));
        assertEquals(2, ((RecyclerView) view(panel, "rv_pay_details_list")).getAdapter().getItemCount());
        click(panel, "lin_pay_detail_immediately");
        Intent[] next = new Intent[1];
        await("the pay page", () -> (next[0] = shadowOf(test.activity).getNextStartedActivity()) != null);
        assertEquals(PayActivity.class.getName(), next[0].getComponent().getClassName());
        String orderId = LoginSdk.getInstance().channel;
        assertTrue(next[0].getStringExtra("url").endsWith("/pay/page?order_id=" + orderId));
        Robolectric.buildActivity(PayActivity.class, next[0]).setup();
        assertTrue(SdkController.payActivityOpened);
        return orderId;
    }

    @Test
    public void anUnpaidOrderIsReportedFailedAndQueuedForAnotherQuery() {
        loginAs("buyer1", "secret");
        String orderId = openPayPage(this);
        int queries = server.received("pay/get-order-status").size();
        BrabeVel.getInstance().onResume();
        await("the second query", () -> server.received("pay/get-order-status").size() == queries + 2);
        assertTrue(events.contains("payFailed"));
        assertEquals(orderId, server.received("pay/get-order-status").get(queries + 1).get("order_id"));
        assertEquals(orderId, PayOrderQueue.getInstance().currentUser.getOrder_id());
        // the panel's default pay type, kept by the player, is the pay way the queue reports
        assertEquals("支付宝", PayOrderQueue.getInstance().currentUser.getPayChannel());
    }
}
