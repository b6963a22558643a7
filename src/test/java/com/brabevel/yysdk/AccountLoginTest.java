/*
 * Runs the password login end to end against SdkTestCase's server. A successful login hands the
 * game the account's oauth token, stores its access token and account name, and closes the login
 * dialog. A wrong password keeps the dialog open, hides the loading dialog, shows the server's
 * message as a toast and sends no login event.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.login.LoginSdk;
import app.util.AccountStore;

import com.brabevel.yysdk.view.customize.LoginDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountLoginTest extends SdkTestCase {

    @Test
    public void anAccountLogsInWithItsPassword() {
        String oauthToken = loginAs("player1", "secret1");
        assertEquals(server.account("player1").get("oauth_token"), oauthToken);
        assertEquals(server.account("player1").get("access_token"), AccountStore.getAccessToken());
        assertTrue(AccountStore.getAccounts().containsKey("player1"));
        assertTrue(!LoginSdk.getInstance().loginDialog.isShowing());
    }

    @Test
    public void aWrongPasswordLeavesTheDialogWithTheServersMessage() {
        server.addAccount("player2", "secret2");
        initSdk();
        LoginDialog dialog = openLogin();
        dialog.accountNameInput.setText("player2");
        dialog.passwordInput.setText("wrong");
        click(dialog, "btn_account_login");
        // The toast is awaited because the server's answer arrives asynchronously.
        await("the refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertTrue(!LoginSdk.getInstance().loadingDialog.isShowing());
        assertNull(loginEvent());
    }
}
