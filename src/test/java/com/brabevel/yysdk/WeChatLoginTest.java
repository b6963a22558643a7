/*
 * Walks a WeChat login from the button in the login dialog to the auth response handed to
 * WXEntryActivity. It checks that the code reaches the server and that the game gets the account's
 * oauth token.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.AccountStore;

import com.brabevel.adventure.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WeChatLoginTest extends SdkTestCase {

    @Test
    public void weChatsAuthResponseLogsIn() {
        initSdk();
        click(openLogin(), "iv_wx_icon");
        // Counted before the response, so get(oauthLogins) below is the request this test makes.
        int oauthLogins = server.received("user/oauth-login").size();
        // WeChat starts the entry activity and its SDK hands the activity the auth response
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-10";
        resp.state = "wechat_sdk_demo_test";
        entry.onResp(resp);
        // The entry activity finishes once it has handed on the response.
        assertTrue(entry.isFinishing());
        await("login", () -> loginEvent() != null);
        assertEquals("wx-code-10", server.received("user/oauth-login").get(oauthLogins).get("code"));
        assertTrue(AccountStore.getUserName().startsWith("wx_"));
        assertEquals("login:" + server.account(AccountStore.getUserName()).get("oauth_token"), loginEvent());
    }
}
