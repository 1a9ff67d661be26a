/*
 * Checks that the logger's error entries reach its file only when a throwable is passed. A plain
 * entry creates no file, and a later entry with an exception writes its message and the
 * exception's class and message, but not the earlier plain entry.
 */
package com.norrenex.android.traveler.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void onlyEntriesWithAThrowableReachTheLogFile() throws Exception {
        // The log file's path in the external storage directory.
        File logFile = new File(Environment.getExternalStorageDirectory(), "FlightsStats_log.txt");

        Logger.getInstance().e("plain entry");
        assertFalse(logFile.exists());

        Logger.getInstance().e("request failed", new IllegalStateException("boom"));
        String text = new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("request failed"));
        assertTrue(text.contains("IllegalStateException: boom"));
        assertFalse(text.contains("plain entry"));
    }
}
