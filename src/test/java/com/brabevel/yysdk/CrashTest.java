/*
 * Checks CrashReporter, which the SDK installs as the default uncaught-exception handler. A crash
 * is passed on to the previous handler, saved to a log file, and uploaded in one error/log batch
 * by the next init. The exception's toString plus a newline becomes the error, and the stack trace
 * naming this test method becomes msg. After init, saved crashes also carry the game id and the
 * device's Android ID.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import app.auth.onekey.CrashReporter;
import app.auth.onekey.LogFileUtil;
import app.auth.onekey.LogList;

import com.brabevel.yysdk.bean.ErrorDataBean;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class CrashTest extends SdkTestCase {

    @Test
    public void aCrashIsStoredAndUploadedByTheNextInit() {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
        CrashReporter reporter = new CrashReporter(activity.getApplication(),
                (thread, ex) -> events.add("previous:" + ex.getMessage()));
        reporter.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertEquals("[previous:boom]", events.toString());
        // Uploads are counted before init so that only the new batch is checked.
        int uploads = server.received("error/log").size();
        initSdk();
        await("the upload", () -> server.received("error/log").size() == uploads + 1);
        List<?> data = (List<?>) server.received("error/log").get(uploads).get("data");
        assertEquals(1, data.size());
        Map<?, ?> crash = (Map<?, ?>) data.get(0);
        assertEquals("java.lang.IllegalStateException: boom\n", crash.get("error"));
        assertTrue(crash.get("msg").toString().contains("CrashTest.aCrashIsStoredAndUploadedByTheNextInit"));
    }

    @Test
    public void aCrashAfterInitNamesTheGameAndTheDevice() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-9");
        initSdk();
        new CrashReporter(activity.getApplication(), (thread, ex) -> { })
                .uncaughtException(Thread.currentThread(), new IllegalStateException("late"));
        // Reads the saved entries straight from the event log file, without an upload.
        LogList<ErrorDataBean> saved = LogFileUtil.loadLogList(activity, "BRABEVEL_EVENT_LOG.log");
        ErrorDataBean crash = saved.getItems().get(saved.getItems().size() - 1);
        assertEquals(APP_ID + " device-9", crash.getGame_id() + " " + crash.getDevice_id());
    }
}
