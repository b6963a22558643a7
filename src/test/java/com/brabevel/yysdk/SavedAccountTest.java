/*
 * Covers accounts saved from earlier sessions: picking one from the login dialog's drop-down list,
 * the automatic token login after a countdown, a token the server refuses, and switching accounts
 * instead. loggedIn() logs an account in through SdkApiClient as an earlier session would and
 * returns its access token, which AccountStore then keeps with an empty password. Token logins are
 * counted against a baseline taken before each step. The last two tests check the drop-down list's
 * open and close animation and that a list made in code draws.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import app.api.callback.SdkApiClient;
import app.callback.LoginResultListener;
import app.login.LoginSdk;
import app.util.AccountStore;
import app.util.ResourceUtil;

import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.view.customize.AccountRecyclerView;
import com.brabevel.yysdk.view.customize.AutomaticLoginDialog;
import com.brabevel.yysdk.view.customize.LoginDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SavedAccountTest extends SdkTestCase {

    /** Logs the account in against the server, as an earlier session did; answers its access token. */
    private String loggedIn(String name) {
        server.addAccount(name, "pw");
        new SdkApiClient(activity).accountLogin(name, "pw", new LoginResultListener() { });
        // The server holds an empty access_token until a login sets one, so a non-empty value
        // marks the login as done.
        await(name + "'s login", () -> !"".equals(server.account(name).get("access_token")));
        return (String) server.account(name).get("access_token");
    }

    private View row(LoginDialog dialog, int i, String id) {
        // getChildAt returns only rows that are laid out, so row i must be on screen.
        return dialog.accountRecyclerView.getChildAt(i).findViewById(ResourceUtil.getResourceId(activity, "id", id));
    }

    @Test
    public void aPickedSavedAccountLogsInByToken() {
        initSdk();
        // The stored password is empty, so only the token can log this account in.
        AccountStore.saveAccount(new AccountDataBean("saved7a", "", loggedIn("saved7a")));
        AccountStore.saveAccount(new AccountDataBean("saved7b", "", loggedIn("saved7b")));
        LoginDialog dialog = openLogin();
        // The drop-down arrow sits inside the user-name input's own view.
        view(dialog, "edit_user_name").findViewById(ResourceUtil.getResourceId(activity, "id", "iv_right")).performClick();
        idleFor(1000);
        assertEquals(2, dialog.accountRecyclerView.getChildCount());
        // The account saved last is listed first.
        assertEquals("saved7b", ((TextView) row(dialog, 0, "tv_item_optional_account_user_name")).getText());
        assertEquals("saved7a", ((TextView) row(dialog, 1, "tv_item_optional_account_user_name")).getText());
        row(dialog, 0, "iv_item_optional_account_delete_view").performClick();
        // Deleting a row removes the account from the store at once, before any idling.
        assertEquals("[saved7a]", AccountStore.getAccounts().keySet().toString());
        idleFor(1000);
        int tokenLogins = server.received("user/token-login").size();
        row(dialog, 0, "rl_item_optional_account_layout").performClick();
        assertEquals("saved7a", dialog.accountNameInput.getText().toString());
        // A picked account fills the password field with the cipher_text string instead of a real
        // password.
        assertEquals(activity.getString(R.string.cipher_text), dialog.passwordInput.getText().toString());
        click(dialog, "btn_account_login");
        await("login", () -> loginEvent() != null);
        // The first token login after the baseline must carry the token the server issued for
        // saved7a.
        assertEquals(server.account("saved7a").get("access_token"),
                server.received("user/token-login").get(tokenLogins).get("access_token"));
        assertEquals("login:" + server.account("saved7a").get("oauth_token"), loginEvent());
    }

    @Test
    public void aSavedTokenLogsInAfterTheCountDown() {
        String oauthToken = loginAs("saved8", "pw");
        events.clear();
        int tokenLogins = server.received("user/token-login").size();
        BrabeVel.getInstance().login(activity, loginCallBack);
        AutomaticLoginDialog auto = LoginSdk.getInstance().autoLoginDialog;
        assertTrue(auto.isShowing());
        // The countdown is still running at 3.9 s, and by 4.1 s it has ended and the token login
        // has started.
        idleFor(3900);
        assertTrue(auto.isShowing());
        idleFor(200);
        await("login", () -> loginEvent() != null);
        assertEquals(tokenLogins + 1, server.received("user/token-login").size());
        assertEquals("login:" + oauthToken, loginEvent());
        assertTrue(!auto.isShowing());
    }

    @Test
    public void aRefusedSavedTokenEndsInOneLoginDialog() {
        loginAs("saved8r", "pw");
        Object savedToken = server.account("saved8r").get("access_token");
        // the same account logs in on another device: its token changes
        new SdkApiClient(activity).accountLogin("saved8r", "pw", new LoginResultListener() { });
        await("the other login", () -> !savedToken.equals(server.account("saved8r").get("access_token")));
        events.clear();
        int tokenLogins = server.received("user/token-login").size();
        BrabeVel.getInstance().login(activity, loginCallBack);
        // Past the countdown the changed token is refused, and the login dialog opens.
        idleFor(4100);
        await("the refusal", () -> LoginSdk.getInstance().loginDialog.isShowing());
        // Four more countdown periods, each with real time for a request to arrive, show that no
        // further token login starts and no second login dialog opens.
        for (int i = 0; i < 4; i++) {
            idleFor(4100);
            long end = System.currentTimeMillis() + 100; // time for a token login to reach the server
            await("a while", () -> System.currentTimeMillis() > end);
        }
        assertEquals(tokenLogins + 1, server.received("user/token-login").size());
        // A refused token is also cleared from the store.
        assertEquals("", AccountStore.getAccessToken());
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof LoginDialog && d.isShowing()).count());
        assertNull(loginEvent());
    }

    @Test
    public void switchAccountOpensTheLoginDialogInstead() {
        loginAs("saved8s", "pw");
        events.clear();
        int tokenLogins = server.received("user/token-login").size();
        BrabeVel.getInstance().login(activity, loginCallBack);
        click(LoginSdk.getInstance().autoLoginDialog, "tv_switch_account");
        // Idling past the whole countdown shows that switching stopped the token login.
        idleFor(5000);
        long end = System.currentTimeMillis() + 300; // time for a token login to reach the server
        await("a while", () -> System.currentTimeMillis() > end);
        assertTrue(LoginSdk.getInstance().loginDialog.isShowing());
        assertTrue(!LoginSdk.getInstance().autoLoginDialog.isShowing());
        assertEquals(tokenLogins, server.received("user/token-login").size());
        assertNull(loginEvent());
    }

    @Test
    public void theAccountListOpensAgainWhileItCloses() {
        // frames follow the clock, a frame each 16 ms, so the list's 200 ms animations take their time
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        initSdk();
        AccountStore.saveAccount(new AccountDataBean("saved9", "", loggedIn("saved9")));
        LoginDialog dialog = openLogin();
        View dropDown = view(dialog, "edit_user_name").findViewById(ResourceUtil.getResourceId(activity, "id", "iv_right"));
        // The list is opened and given 500 ms. It is clicked shut and, 100 ms later, while still
        // closing, clicked again. Then it is given 500 ms, after which it must stand open with a
        // positive height.
        for (int wait : new int[]{500, 100, 500}) {
            dropDown.performClick();
            // Idling in 20 ms steps lets the 16 ms frames run between steps, so the animation
            // advances gradually instead of in one jump.
            for (int i = 0; i < wait; i += 20) {
                idleFor(20);
            }
        }
        assertEquals(View.VISIBLE, dialog.accountRecyclerView.getVisibility());
        assertTrue(dialog.accountRecyclerView.getLayoutParams().height > 0);
    }

    @Test
    public void anAccountListMadeInCodeDraws() {
        // The list is built with only a context, and laying it out and drawing it must not throw.
        AccountRecyclerView list = new AccountRecyclerView(activity);
        list.layout(0, 0, 200, 100);
        list.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
    }
}
