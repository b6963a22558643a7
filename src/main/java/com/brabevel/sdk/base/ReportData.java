/*
 * Callback a plug-in receives at init, used to send its own log entries to the server as a path
 * plus form parameters.
 */
package com.brabevel.sdk.base;

import java.util.HashMap;

/**
 * Sends a plug-in's log to the server path, e.g. "log/sdk-active-log".
 */
public interface ReportData {
    void report(String path, HashMap<String, String> params);
}
