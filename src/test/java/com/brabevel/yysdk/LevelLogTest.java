/*
 * Checks that level logs are written to a local file and uploaded only when a role is created. The
 * test first waits out the minute timer's first upload, so that tick cannot be counted as the
 * batch. A level log then writes the file without an upload, and creatingRole sends both entries,
 * in order, as one batch of type 0.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.login.LoginSdk;

import org.junit.Test;

import java.io.File;
import java.util.List;
import java.util.Map;

public class LevelLogTest extends SdkTestCase {

    @Test
    public void levelLogsAreStoredAndUploadedWhenARoleIsCreated() {
        initSdk();
        // the minute timer's first upload comes a second after init; the next one a minute later
        await("the timer's first tick", () -> LoginSdk.getInstance().tickCount == 1);
        try {
            Thread.sleep(200); // the tick's own upload, of an empty log, ends on the timer's thread
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        int batches = server.received("log/level-log-batch").size();
        File file = new File(activity.getFilesDir(), "BRABEVEL_Level_LOG.log");
        BrabeVel.getInstance().levelLog("r-1", "勇者", "100", "s-1", 2, "u-1");
        assertTrue(file.exists());
        // levelLog alone sends nothing.
        assertEquals(batches, server.received("log/level-log-batch").size());
        BrabeVel.getInstance().creatingRole("r-2", "法师", "0", "s-1", 1, "u-1");
        await("the upload", () -> server.received("log/level-log-batch").size() == batches + 1);
        Map<String, Object> batch = server.received("log/level-log-batch").get(batches);
        assertEquals("0", batch.get("type"));
        List<?> data = (List<?>) batch.get("data");
        assertEquals(2, data.size());
        assertEquals("r-1", ((Map<?, ?>) data.get(0)).get("role_id"));
        assertEquals("法师", ((Map<?, ?>) data.get(1)).get("role_name"));
        // The upload also removes the stored file.
        assertFalse(file.exists());
    }
}
