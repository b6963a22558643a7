/*
 * Each test logs a new account in with loginAs, each under its own name. It then changes server
 * settings, requests the login info or makes lifecycle calls, and checks the dialogs shown,
 * AccountStore and the events the game received.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.login.LoginSdk;
import app.sdk.SdkController;
import app.util.AccountStore;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import sdk.ui.panel.ErrorDialog;

/** What follows a login: the announcement, the heartbeat and the game's lifecycle calls. */
public class SessionTest extends SdkTestCase {

    @Test
    public void theAnnouncementShowsAfterLogin() {
        // Set before login. The finally restores the defaults even when login fails, because the
        // server is shared and resetSdk does not touch it.
        server.set("announcement_popup", 1);
        server.set("announcement_title", "停服维护");
        try {
            loginAs("session1", "pw");
        } finally {
            server.set("announcement_popup", 0);
            server.set("announcement_title", "公告");
        }
        Dialog dialog = LoginSdk.getInstance().announcementDialog;
        assertTrue(dialog.isShowing());
        assertEquals("停服维护", PersonalCentreTest.title(dialog));
    }

    @Test
    public void aHeartbeatRefusedByTheServerShowsItsMessage() {
        loginAs("session2", "pw");
        // Waits first for a heartbeat that carries the current token, so the request made below is
        // the one sent with the replaced token.
        await("the heartbeat after login", () -> server.received("user/heartbeat").stream()
                .anyMatch(beat -> AccountStore.getAccessToken().equals(beat.get("access_token"))));
        AccountStore.setAccessToken("stale-token");
        LoginSdk.getInstance().requestLoginInfo();
        await("the error", () -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("登录已失效，请重新登录", ((TextView) view(dialog, "tv_msg")).getText().toString());
    }

    @Test
    public void aHeartbeatLogsOutAVerifiedMinorWhoMayNotPlay() {
        loginAs("session3", "pw");
        LoginSdk.getInstance().floatButton.button.performClick();
        // Verifies the account through the personal centre opened by the float button. The next
        // login info request then ends in a logout, which the game sees as switchAccount and which
        // empties the access token.
        PersonalCentreTest.verify(PersonalCentreTest.row(2), "110101201501010012");
        LoginSdk.getInstance().requestLoginInfo();
        await("the logout", () -> events.contains("switchAccount"));
        assertEquals("", AccountStore.getAccessToken());
    }

    @Test
    public void lifecycleCallsShowTheButtonQueryTheOpenOrderAndCloseTheDialogs() {
        loginAs("session4", "pw");
        View button = LoginSdk.getInstance().floatButton.button;
        // onPause hides the float button, and onResume below shows it again.
        BrabeVel.getInstance().onPause();
        assertEquals(View.GONE, button.getVisibility());
        BrabeVel.getInstance().pay("cp1", "6", "g1", "宝石", "r1", "角色", "s1", "一服", 10, "", payCallBack);
        Dialog order = LoginSdk.getInstance().payDetailDialog;
        await("the order", order::isShowing);
        String orderId = LoginSdk.getInstance().orderId;
        server.markPaid(orderId);
        // Set as if the pay page had been left open; onResume clears it and queries the order,
        // which the server now reports as paid.
        SdkController.payActivityOpened = true;
        BrabeVel.getInstance().onResume();
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(SdkController.payActivityOpened);
        await("the paid order", () -> events.contains("paySuccessful"));
        assertEquals(orderId, RealNameTest.last("pay/get-order-status").get("order_id"));
        // onDestroy closes the order dialog that is still showing.
        BrabeVel.getInstance().onDestroy();
        assertFalse(order.isShowing());
    }
}
