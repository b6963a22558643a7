/*
 * Log uploads that StoreImpl sends. The device log and the offline report go as signed form
 * requests, events and level logs as a signed JSON body, and postToPath takes any path with extra
 * params.
 */
package app.store;

import app.event.ApiErrorListener;
import app.event.DeviceEventListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Device, error, level, offline and statistics logs.
 */
public interface LogStore {

    void uploadDeviceLog(DeviceEventListener listener);

    void uploadEvents(ArrayList<?> events, ApiErrorListener listener);

    void uploadLevelLogs(ArrayList<?> levelLogs, int type, ApiErrorListener listener);

    void reportOffline(String accessToken, ApiErrorListener listener);

    void uploadLogWithParams(String path, HashMap<String, String> params, ApiErrorListener listener);
}
