/*
 * Checks the retry on reconnect. With a wrong app key, the server refuses both the config and the
 * device report, so init fails. After the key is restored, a connectivity broadcast makes the SDK
 * request the config and send the device report once more, and both now succeed.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;

import app.login.LoginSdk;
import app.sdk.GlobalState.ApiStatus;

import org.junit.Test;

public class NetworkBackTest extends SdkTestCase {

    @Test
    public void whenTheNetworkIsBackTheFailedConfigAndDeviceReportAreRetried() {
        // a wrong app key makes the server refuse every signed request, the device report too
        server.set("app_key", "not-the-games-key");
        try {
            initSdk();
            await("the device report's failure", () -> LoginSdk.getInstance().deviceApiStatus == ApiStatus.ApiStatusFail);
        } finally {
            server.set("app_key", APP_KEY);
        }
        assertEquals("[initFail]", events.toString());
        int configs = server.received("game/config").size();
        int deviceLogs = server.received("log/device-log").size();
        // The broadcast only triggers the retry if the receiver finds a connected network, which
        // the test environment provides.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await("the retried config", () -> events.contains("init"));
        await("the retried device report", () -> LoginSdk.getInstance().deviceApiStatus == ApiStatus.APiStatusSuccess);
        assertEquals(configs + 1, server.received("game/config").size());
        assertEquals(deviceLogs + 1, server.received("log/device-log").size());
    }
}
