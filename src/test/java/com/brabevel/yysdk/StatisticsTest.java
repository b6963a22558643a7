/*
 * Runs one game session through init, registration, a paid order and two role calls. It checks
 * what the channel's plug-in sends to the log endpoints and what it logs under the TurboAgent tag.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brabevel.yysdk.view.customize.LoginDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class StatisticsTest extends SdkTestCase {

    /**
     * server.received keeps every request since the server started, across all tests. count is the
     * size taken at the start of this test, so the sublist holds only the requests made after it.
     */
    private static List<Map<String, Object>> since(String path, int count) {
        List<Map<String, Object>> all = server.received(path);
        return all.subList(count, all.size());
    }

    private static List<String> turboAgentCalls() {
        // The message of each line logged under the TurboAgent tag, in order.
        return ShadowLog.getLogsForTag("TurboAgent").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void theChannelsPlugInReportsActivationRegistrationPayAndRoles() {
        // Counted before any SDK call in this test.
        int active = server.received("log/sdk-active-log").size();
        int registers = server.received("log/sdk-register-log").size();
        int pays = server.received("log/sdk-pay-log").size();
        initSdk();
        await("the activation", () -> !since("log/sdk-active-log", active).isEmpty());
        assertEquals("4", since("log/sdk-active-log", active).get(0).get("sdk"));
        assertEquals("Example Game", since("log/sdk-active-log", active).get(0).get("app_name"));

        LoginDialog dialog = openLogin();
        type(dialog, "edit_user_name_registered", "newbie1");
        type(dialog, "edit_password_registered", "secret");
        click(dialog, "btn_registered");
        await("the registration", () -> since("log/sdk-register-log", registers).size() == 1);
        assertEquals("4", since("log/sdk-register-log", registers).get(0).get("sdk"));

        String orderId = PayTest.openPayPage(this);
        server.markPaid(orderId);
        // The resume after the pay page makes the SDK query the order, which the server now
        // reports as paid.
        BrabeVel.getInstance().onResume();
        await("the pay log", () -> since("log/sdk-pay-log", pays).size() == 1);
        Map<String, Object> payLog = since("log/sdk-pay-log", pays).get(0);
        // Joined into one string so that a failure shows all three values, e.g. "4 6 1".
        assertEquals("4 6 1", payLog.get("sdk") + " " + payLog.get("amount") + " " + payLog.get("status"));
        assertTrue(events.contains("paySuccessful"));

        BrabeVel.getInstance().creatingRole("r-1", "勇者", "0", "s-1", 1, "u-1");
        BrabeVel.getInstance().levelLog("r-1", "勇者", "0", "s-1", 5, "u-1");
        List<String> calls = turboAgentCalls();
        assertTrue(calls.toString(), calls.containsAll(List.of("onRegister", "onPay 6", "onGameCreateRole 勇者",
                "onGameUpgradeRole 5")));
        // the other plug-in (TXSDK, id 2) stays off: no second activation, no GDTAction call
        assertEquals(1, since("log/sdk-active-log", active).size());
        assertTrue(ShadowLog.getLogsForTag("GDTAction").isEmpty());
    }
}
