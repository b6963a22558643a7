/*
 * Runs initSdk against the test server with different config answers. A normal config gives init,
 * marks the config loaded, stores the app id in GlobalState.wechatAppId and sends one device
 * report carrying the user agent. A failing config code gives initFail and a failed login status,
 * report_result 0 stops active reports, and is_update 1 shows the update dialog. Each server
 * change is undone in finally, so later tests see the default config.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.login.LoginSdk;
import app.sdk.GlobalState;
import app.util.LoginStateStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class InitTest extends SdkTestCase {

    @Test
    public void initAppliesTheServersConfig() {
        int deviceLogs = server.received("log/device-log").size();
        initSdk();
        assertEquals("[init]", events.toString());
        assertTrue(LoginStateStore.getInstance().isConfigLoaded());
        assertEquals("wx-example", GlobalState.wechatAppId);
        await("the device report", () -> LoginSdk.getInstance().deviceApiStatus == GlobalState.ApiStatus.APiStatusSuccess);
        assertEquals(deviceLogs + 1, server.received("log/device-log").size());
        // the device data of every request, the user agent included
        assertEquals(System.getProperty("http.agent", ""),
                server.received("log/device-log").get(deviceLogs).get("user_agent"));
        // A normal config leaves the update dialog unbuilt, not just hidden.
        assertFalse(LoginSdk.getInstance().updateDialog != null);
    }

    @Test
    public void aFailingConfigGivesOnFail() {
        server.set("config_code", 500);
        try {
            initSdk();
        } finally {
            server.set("config_code", 0);
        }
        assertEquals("[initFail]", events.toString());
        assertEquals(GlobalState.ApiStatus.ApiStatusFail, LoginSdk.getInstance().loginApiStatus);
    }

    @Test
    public void theConfigCanTurnReportingOff() {
        int active = server.received("log/sdk-active-log").size();
        server.set("report_result", "0");
        try {
            initSdk();
        } finally {
            server.set("report_result", "1");
        }
        // Idles five seconds of looper time, then waits 300 real milliseconds, so a report sent
        // from another thread would have arrived before the count is compared.
        idleFor(5000);
        long end = System.currentTimeMillis() + 300; // time for a report to reach the server
        await("a while", () -> System.currentTimeMillis() > end);
        assertEquals(active, server.received("log/sdk-active-log").size());
        assertTrue(ShadowLog.getLogsForTag("TurboAgent").isEmpty());
    }

    @Test
    public void theConfigCanAskForAnUpdate() {
        server.set("is_update", 1);
        try {
            initSdk();
        } finally {
            server.set("is_update", 0);
        }
        assertTrue(LoginSdk.getInstance().updateDialog.isShowing());
    }
}
