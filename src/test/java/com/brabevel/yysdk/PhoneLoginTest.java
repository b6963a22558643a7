/*
 * Covers phone-number login, the ten-digit refusal, password reset by SMS code and carrier one-key
 * login, all driven through the login dialog or the one-key host activity. The server keeps every
 * request, so each test takes a count as a baseline before a step and waits for that count to
 * grow. One-key tests share two fields. openOneKeyPage fills them while building the host and the
 * auth page, and returnPageResult uses them to hand the page's result back, because Robolectric
 * does not deliver activity results by itself.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import app.api.callback.SdkApiClient;
import app.callback.LoginResultListener;
import app.login.LoginSdk;
import app.util.ResourceUtil;

import com.brabevel.yysdk.activity.OneKeyLoginActivity;
import com.brabevel.yysdk.view.customize.LoginDialog;
import com.mobile.auth.gatewayauth.AuthPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class PhoneLoginTest extends SdkTestCase {

    /** Types the mobile and clicks the get-code button inside that input. */
    private void askCode(Dialog dialog, String input, String mobile) {
        type(dialog, input, mobile);
        // The get-code button is nested inside the phone input, so it is looked up within that
        // view.
        view(dialog, input).findViewById(ResourceUtil.getResourceId(activity, "id", "btn_get_code")).performClick();
    }

    @Test
    public void aMobileLogsInWithTheSmsCode() {
        String mobile = "13712340003";
        initSdk();
        LoginDialog dialog = openLogin();
        int sent = server.received("sms/send-sms").size();
        click(dialog, "btn_switch_phone_login");
        askCode(dialog, "edit_phone_login", mobile);
        await("the sms code", () -> server.received("sms/send-sms").size() > sent);
        type(dialog, "edit_login_code_input_box", server.smsCode(mobile));
        click(dialog, "btn_phone_login");
        await("login", () -> loginEvent() != null);
        assertEquals("login:" + server.account(mobile).get("oauth_token"), loginEvent());
    }

    @Test
    public void aTenDigitMobileIsRefusedBeforeAnyRequest() {
        initSdk();
        LoginDialog dialog = openLogin();
        int sent = server.received("sms/send-sms").size();
        click(dialog, "btn_switch_phone_login");
        // A ten-digit number is refused on the client: a toast appears, no SMS request goes out,
        // and nothing logs in.
        askCode(dialog, "edit_phone_login", "1371234000");
        // This idles long enough for any request to be sent, so the unchanged count below shows
        // that none was made.
        idleFor(500);
        assertEquals("手机格式错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.received("sms/send-sms").size());
        assertNull(loginEvent());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        String mobile = "13712340005";
        initSdk();
        SdkApiClient api = new SdkApiClient(activity); // the account: a mobile-code login of its own
        api.sendSmsCode(mobile, "login", new LoginResultListener() { });
        await("the sms code", () -> server.smsCode(mobile) != null);
        api.mobileLogin(mobile, server.smsCode(mobile), new LoginResultListener() { });
        await("the account", () -> server.account(mobile) != null);
        LoginDialog dialog = openLogin();
        int sent = server.received("sms/send-sms").size();
        click(dialog, "tv_forget_password");
        askCode(dialog, "edit_phone_number", mobile);
        await("the sms code", () -> server.received("sms/send-sms").size() > sent);
        type(dialog, "edit_verification_code_input_box", server.smsCode(mobile));
        type(dialog, "edit_new_password", "newSecret5");
        click(dialog, "btn_determine");
        await("login", () -> loginEvent() != null);
        assertEquals("newSecret5", server.account(mobile).get("password"));
        assertEquals("login:" + server.account(mobile).get("oauth_token"), loginEvent());
    }

    /**
     * Set by openOneKeyPage and read by returnPageResult and by the assertions, so a test must
     * call openOneKeyPage first.
     */
    private OneKeyLoginActivity oneKeyHost;
    private ShadowActivity.IntentForResult pageRequest;

    /** The game's login with one-key login on, up to the carrier's auth page; answers the page shown. */
    private Activity openOneKeyPage() {
        // The flag holds only while initSdk runs, and the finally block resets it so later tests
        // start with one-key login off.
        server.set("showPhoneLogin", 1);
        try {
            initSdk();
        } finally {
            server.set("showPhoneLogin", 0);
        }
        BrabeVel.getInstance().login(activity, loginCallBack);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneKeyLoginActivity.class.getName(), intent.getComponent().getClassName());
        oneKeyHost = Robolectric.buildActivity(OneKeyLoginActivity.class, intent).setup().get();
        // The assignment inside the lambda keeps the recorded request for returnPageResult. The
        // host starts the page for a result with request code 1.
        await("the auth page", () -> (pageRequest = shadowOf(oneKeyHost).getNextStartedActivityForResult()) != null);
        assertEquals(1, pageRequest.requestCode);
        return Robolectric.buildActivity(AuthPageActivity.class, pageRequest.intent).setup().get();
    }

    /** Plays the system's part: once the page finishes, its result goes back to the host. */
    private void returnPageResult(Activity page) {
        await("the page to close", page::isFinishing);
        // The host gets the page's own result code with no data intent, the same way a finished
        // activity would answer its caller.
        shadowOf(oneKeyHost).receiveResult(pageRequest.intent, shadowOf(page).getResultCode(), null);
        idleFor(1000);
    }

    @Test
    public void oneKeyLoginLogsTheCarriersMobileIn() {
        Activity page = openOneKeyPage();
        int logins = server.received("user/mobile-login-auto").size();
        // android.R.id.button1 on the auth page starts the carrier login, which sends one
        // mobile-login-auto request.
        page.findViewById(android.R.id.button1).performClick();
        await("login", () -> loginEvent() != null);
        assertEquals(logins + 1, server.received("user/mobile-login-auto").size());
        assertEquals("login:" + server.account("13900000000").get("oauth_token"), loginEvent());
        returnPageResult(page);
        assertTrue(oneKeyHost.isFinishing());
    }

    @Test
    public void closingTheOneKeyPageOpensTheLoginDialog() {
        Activity page = openOneKeyPage();
        // The page's close icon ends it without logging in, and the host then falls back to the
        // ordinary login dialog.
        page.findViewById(R.id.iv_close).performClick();
        returnPageResult(page);
        assertTrue(LoginSdk.getInstance().loginDialog.isShowing());
        assertTrue(oneKeyHost.isFinishing());
        assertNull(loginEvent());
    }
}
