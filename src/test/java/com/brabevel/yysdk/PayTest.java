/*
 * Runs payments end to end for a logged-in player. openPayPage calls pay, waits for the pay panel
 * and checks the created order's fields and the two default pay types. It then taps pay now, opens
 * PayActivity from the started intent and returns the order id. The tests check that resuming the
 * game queries an unpaid order, reports payFailed and queues it; that two queued orders each log
 * their own amount; and that a pay way picked from a list longer than the screen is the one used.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.onekey.PayOrderQueue;
import app.login.LoginSdk;
import app.sdk.SdkController;
import app.util.ResourceUtil;

import com.brabevel.yysdk.activity.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import sdk.ui.panel.PayDetailDialog;

public class PayTest extends SdkTestCase {

    /**
     * The logged-in game's pay call, through the pay panel to the opened pay page; answers the
     * server's order id. The callback's results go to the test's events.
     */
    static String openPayPage(SdkTestCase test) {
        return openPayPage(test, "6");
    }

    static String openPayPage(SdkTestCase test, String amount) {
        // Counts earlier orders so the one this call creates can be read by index.
        int orders = server.received("pay/create-order").size();
        BrabeVel.getInstance().pay("cp-1", amount, "g-1", "宝石", "r-1", "勇者", "s-1", "一区", 7, "ext",
                test.payCallBack);
        PayDetailDialog panel = LoginSdk.getInstance().payDetailDialog;
        await("the pay panel", panel::isShowing);
        Map<String, Object> order = server.received("pay/create-order").get(orders);
        assertEquals("cp-1 " + amount + " 宝石 7", order.get("cp_order_id") + " " + order.get("amount") + " "
                + order.get("goods_name") + " " + order.get("level"));
        assertEquals(2, ((RecyclerView) view(panel, "rv_pay_details_list")).getAdapter().getItemCount());
        click(panel, "lin_pay_detail_immediately");
        // A one-element array lets the await lambda store the intent it finds, since a lambda
        // cannot assign a local variable.
        Intent[] next = new Intent[1];
        await("the pay page", () -> (next[0] = shadowOf(test.activity).getNextStartedActivity()) != null);
        assertEquals(PayActivity.class.getName(), next[0].getComponent().getClassName());
        String orderId = LoginSdk.getInstance().orderId;
        assertTrue(next[0].getStringExtra("url").endsWith("/pay/page?order_id=" + orderId));
        // Robolectric does not start activities from startActivity by itself, so the pay page is
        // built by hand; its setup sets SdkController.payActivityOpened.
        Robolectric.buildActivity(PayActivity.class, next[0]).setup();
        assertTrue(SdkController.payActivityOpened);
        return orderId;
    }

    @Test
    public void anUnpaidOrderIsReportedFailedAndQueuedForAnotherQuery() {
        loginAs("buyer1", "secret");
        String orderId = openPayPage(this);
        int queries = server.received("pay/get-order-status").size();
        // onResume after the pay page has opened triggers the order status query; two queries are
        // awaited, and the second carries the same order id.
        BrabeVel.getInstance().onResume();
        await("the second query", () -> server.received("pay/get-order-status").size() == queries + 2);
        assertTrue(events.contains("payFailed"));
        assertEquals(orderId, server.received("pay/get-order-status").get(queries + 1).get("order_id"));
        // The unpaid order stays as the queue's current order after the failed query.
        assertEquals(orderId, PayOrderQueue.getInstance().currentOrder.getOrder_id());
        // the panel's default pay type, kept by the player, is the pay way the queue reports
        assertEquals("支付宝", PayOrderQueue.getInstance().currentOrder.getPayChannel());
    }

    @Test
    public void eachQueuedOrderIsReportedWithItsOwnAmount() {
        loginAs("buyer2", "secret");
        int pays = server.received("log/sdk-pay-log").size();
        // For each amount, the order is opened and the game resumed, and the loop waits until the
        // failed query has queued that amount's order.
        for (String amount : new String[]{"6", "30"}) {
            openPayPage(this, amount);
            BrabeVel.getInstance().onResume();
            await("the failed query", () -> PayOrderQueue.getInstance().pendingOrders.stream()
                    .anyMatch(order -> order.getAmount().equals(amount)));
        }
        // the first order's answer comes only after the second order's query is sent
        synchronized (server) {
            idleFor(20_000);
        }
        await("both pay logs", () -> server.received("log/sdk-pay-log").size() == pays + 2);
        List<String> amounts = server.received("log/sdk-pay-log").subList(pays, pays + 2).stream()
                .map(log -> (String) log.get("amount")).sorted().collect(Collectors.toList());
        // Amounts are sorted as strings, so 30 comes before 6.
        assertEquals("[30, 6]", amounts.toString());
    }

    @Test
    public void aPayWayIsPickedFromAListLongerThanTheScreen() {
        List<Map<String, String>> types = new ArrayList<>();
        // Thirty pay types named 渠道1 to 渠道30 are more rows than the list shows at once.
        for (int i = 1; i <= 30; i++) {
            types.add(Map.of("name", "渠道" + i, "pic", "", "action", "way" + i));
        }
        loginAs("buyer3", "secret");
        // Set after login and reset in finally, so other tests get the default pay types.
        server.set("pay_types", types);
        try {
            BrabeVel.getInstance().pay("cp-3", "6", "g-1", "宝石", "r-1", "勇者", "s-1", "一区", 7, "ext", payCallBack);
            await("the pay panel", () -> LoginSdk.getInstance().payDetailDialog != null
                    && LoginSdk.getInstance().payDetailDialog.isShowing());
        } finally {
            server.set("pay_types", null);
        }
        RecyclerView list = (RecyclerView) view(LoginSdk.getInstance().payDetailDialog, "rv_pay_details_list");
        // Fewer child views than types shows that only the visible rows are laid out.
        assertTrue(list.getChildCount() < types.size());
        // Child 1 is the second row of the unscrolled list, so tapping it makes 渠道2 the chosen
        // channel.
        list.getChildAt(1).findViewById(ResourceUtil.getResourceId(activity, "id", "lin_pay_details_layout")).performClick();
        assertEquals("渠道2", LoginSdk.getInstance().payChannel);
    }
}
