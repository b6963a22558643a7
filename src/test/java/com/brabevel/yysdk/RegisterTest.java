/*
 * Covers the two ways the login dialog makes an account: registering a typed name and password,
 * and the try-the-game guest account. The guest account's credentials show in a screenshot dialog,
 * and login waits until that dialog's own button is clicked. Each result is checked against the
 * account the server stored and the login event.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brabevel.yysdk.view.customize.LoginDialog;
import com.brabevel.yysdk.view.customize.ScreenshotShowDialog;

import org.junit.Test;

public class RegisterTest extends SdkTestCase {

    @Test
    public void aNewAccountIsRegisteredAndLoggedIn() {
        initSdk();
        LoginDialog dialog = openLogin();
        click(dialog, "tv_sign_up_now");
        type(dialog, "edit_user_name_registered", "newPlayer4");
        type(dialog, "edit_password_registered", "secret4");
        click(dialog, "btn_registered");
        await("login", () -> loginEvent() != null);
        // The server stores the password exactly as typed at registration.
        assertEquals("secret4", server.account("newPlayer4").get("password"));
        assertEquals("login:" + server.account("newPlayer4").get("oauth_token"), loginEvent());
    }

    @Test
    public void tryTheGameShowsTheGuestAccountAndLogsItIn() {
        initSdk();
        LoginDialog dialog = openLogin();
        click(dialog, "btn_try_the_game");
        ScreenshotShowDialog shown = dialog.screenshotDialog;
        await("the guest account", () -> shown.isShowing());
        String account = ((TextView) view(shown, "tv_screenshot_show_account")).getText().toString();
        // The account text is a label prefix followed by the name. The name is cut out after the
        // prefix, and guest names start with "yw".
        String name = account.substring("账号:".length());
        assertTrue(name.startsWith("yw"));
        assertEquals("密码:" + server.account(name).get("password"),
                ((TextView) view(shown, "tv_screenshot_show_password")).getText().toString());
        // Showing the guest credentials does not log in yet; that waits for the dialog's login
        // button.
        assertNull(loginEvent());
        click(shown, "btn_login");
        // A 10 ms idle is enough here because this login needs no further wait before the event is
        // checked.
        idleFor(10);
        assertEquals("login:" + server.account(name).get("oauth_token"), loginEvent());
        assertTrue(!shown.isShowing());
    }
}
