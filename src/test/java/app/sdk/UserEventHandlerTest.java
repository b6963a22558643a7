/*
 * Checks how UserEventHandler.onApiError routes a failed request code to the listeners set on its
 * fields, recording each listener call as a string. The @Before step wires the context and four
 * listeners. fail clears the record, reports each code with error code 9, and returns the record.
 * The second test covers requests 0 and 5001, which change LoginSdk's status fields instead of
 * calling a listener.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;

import app.auth.onekey.LifecycleEvent;
import app.callback.LoginResultListener;
import app.callback.PayCallback;
import app.callback.PaymentListener;
import app.callback.RandomRegisterCallback;
import app.login.LoginSdk;

import com.brabevel.yysdk.SdkTestCase;
import com.brabevel.yysdk.callback.InitCallBack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UserEventHandlerTest extends SdkTestCase {

    private final List<String> got = new ArrayList<>();
    private final UserEventHandler handler = new UserEventHandler();

    @Before
    public void listen() {
        handler.context = activity;
        handler.loginResult = new LoginResultListener() {
            public void onStart() { got.add("login"); }
            public void onLoginError(int code) { got.add("loginError" + code); }
        };
        handler.loginFlow = new RandomRegisterCallback() {
            public void onStart() { got.add("register"); }
        };
        handler.paymentListener = new PaymentListener() {
            public void onStart() { got.add("account"); }
            public void checkPayRealName(int display, int force) { got.add("realName" + display + force); }
        };
        handler.payCallback = new PayCallback() {
            public void onPayFailed() { got.add("payFailed"); }
        };
    }

    private String fail(int... requestCodes) {
        got.clear();
        for (int requestCode : requestCodes) {
            handler.onApiError(requestCode, 9, "m");
        }
        return got.toString();
    }

    @Test
    public void eachFailedRequestReachesItsListener() {
        assertEquals("[login, login, login]", fail(2001, 2002, 2004));
        // Only 2005 passes the error code on: first loginError9, then the plain login start.
        assertEquals("[loginError9, login]", fail(2005));
        assertEquals("[register]", fail(1001));
        // 3005 asks for the real-name check with both flags 0.
        assertEquals("[realName00]", fail(3005));
        assertEquals("[payFailed]", fail(4002));
        // These account requests reach both the payment and the login listeners; the two null
        // cases below show that each call is skipped when its listener is missing.
        for (int requestCode : new int[]{3001, 3002, 3003, 3004, 3006, 2006}) {
            assertEquals("[account, login]", fail(requestCode));
        }
        handler.paymentListener = null;
        assertEquals("[login]", fail(3001));
        handler.loginResult = null;
        assertEquals("[]", fail(2006));
    }

    @Test
    public void configAndDeviceFailuresAreRecorded() {
        LoginSdk sdk = LoginSdk.getInstance();
        sdk.lifecycleState = LifecycleEvent.ON_RESUME;
        sdk.initCallback = new InitCallBack() {
            public void onInitSuccess() { events.add("init"); }
            public void onFail() { events.add("initFail"); }
        };
        // Request 0 fails the config, so the init callback gets onFail and the login status turns
        // to fail. 5001 fails the device report, and the latest toast carries its message.
        handler.onApiError(0, 500, "config down");
        handler.onApiError(5001, 500, "m");
        assertEquals("[initFail]", events.toString());
        assertEquals(GlobalState.ApiStatus.ApiStatusFail, sdk.loginApiStatus);
        assertEquals(GlobalState.ApiStatus.ApiStatusFail, sdk.deviceApiStatus);
        assertEquals("m", ShadowToast.getTextOfLatestToast());
    }
}
