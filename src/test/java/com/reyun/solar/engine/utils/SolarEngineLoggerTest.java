/*
 * Checks SolarEngineLogger, which sends each message both to logcat, under its tag prefixed with
 * "SE.", and to SolarEngineFileLogger's daily file. The debug flag given to config filters only
 * debug lines in logcat; every level reaches the file. Messages logged before file logging is
 * enabled wait in a cache capped at MAX_TEMP_LOG_SIZE, which drops the oldest when full. They are
 * written in order once logging is enabled, and disabling drops the cache. The logger's state is
 * static, so each test resets it first.
 */
package com.reyun.solar.engine.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SolarEngineLoggerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetLogger() {
        // These static fields are reset directly, since they outlive a single test.
        SolarEngineLogger.sIsInitialized = false;
        SolarEngineLogger.ENABLE_FILE_LOGGING = false;
        SolarEngineLogger.clearTempLogs();
        SolarEngineLogger.config(new AtomicBoolean(false));
    }

    private static List<String> fileLines() throws Exception {
        // This reads today's file at the path the logger reports.
        return Files.readAllLines(Paths.get(SolarEngineLogger.getCurrentLogFilePath()));
    }

    private static List<String> logcat(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // item.type is the Log priority as an int. For example, a debug message "shown"
            // becomes "3 shown", since Log.DEBUG is 3.
            lines.add(item.type + " " + item.msg);
        }
        return lines;
    }

    @Test
    public void logcatFollowsTheDebugFlagAndEveryMessageReachesTheFile() throws Exception {
        AtomicBoolean debug = new AtomicBoolean(true);
        SolarEngineLogger.config(debug);
        SolarEngineLogger.setFileLoggingEnabled(true, context);

        SolarEngineLogger.debug("T", "shown");
        // config keeps the AtomicBoolean itself, so changing it afterwards takes effect at the
        // next call.
        debug.set(false);
        SolarEngineLogger.debug("T", "hidden");
        SolarEngineLogger.info("T", "i");
        SolarEngineLogger.warn("T", "w");
        // In the file, the throwable's stack trace follows the message on the next line, as the
        // last contains check requires.
        SolarEngineLogger.error("T", "e", new IllegalStateException("boom"));

        assertEquals(List.of(Log.DEBUG + " shown", Log.INFO + " i", Log.WARN + " w", Log.ERROR + " e"),
                logcat("SE.T"));
        String file = String.join("\n", fileLines());
        assertTrue(file, file.contains("DEBUG SE.T: shown") && file.contains("DEBUG SE.T: hidden")
                && file.contains("INFO SE.T: i") && file.contains("WARN SE.T: w")
                && file.contains("ERROR SE.T: e\njava.lang.IllegalStateException: boom"));
    }

    @Test
    public void cachedMessagesAreFlushedInOrderOnceEnabled() throws Exception {
        SolarEngineLogger.info("T", "first");
        SolarEngineLogger.debug("T", "second");
        // Without file logging enabled, a manual flush leaves both messages cached.
        SolarEngineLogger.flushTempLogsManually();
        assertEquals(2, SolarEngineLogger.getTempLogCacheSize());

        // Enabling file logging writes the cached messages first, so they reach the file in the
        // order they were logged.
        SolarEngineLogger.setFileLoggingEnabled(true, context);

        assertEquals(0, SolarEngineLogger.getTempLogCacheSize());
        assertTrue(SolarEngineLogger.isFileLoggingAvailable());
        File logFile = new File(SolarEngineLogger.getCurrentLogFilePath());
        assertEquals(new File(context.getFilesDir(), "logs").getAbsolutePath(), SolarEngineLogger.getLogDirectory());
        assertEquals(SolarEngineLogger.getLogDirectory(), logFile.getParent());
        assertTrue(SolarEngineLogger.getFileLoggingStatus().contains(logFile.getAbsolutePath()));
        List<String> lines = fileLines();
        assertEquals(2, lines.size());
        // Each line starts with a timestamp, so only the line ends are matched.
        assertTrue(lines.get(0), lines.get(0).endsWith(" INFO SE.T: first"));
        assertTrue(lines.get(1), lines.get(1).endsWith(" DEBUG SE.T: second"));
    }

    @Test
    public void cacheKeepsTheNewestThousandAndIsDroppedWhenDisabled() {
        // This logs one message more than the cap, m0 through mMAX. The oldest, m0, is dropped, so
        // the cache now starts at m1.
        for (int i = 0; i <= SolarEngineLogger.MAX_TEMP_LOG_SIZE; i++) {
            SolarEngineLogger.info("T", "m" + i);
        }
        assertEquals(SolarEngineLogger.MAX_TEMP_LOG_SIZE, SolarEngineLogger.getTempLogCacheSize());
        assertEquals("m1", SolarEngineLogger.sTempLogCache.get(0).message);

        // After disabling, the cache is emptied and later messages are no longer cached.
        SolarEngineLogger.setFileLoggingEnabled(false, context);
        SolarEngineLogger.info("T", "after");

        assertEquals(0, SolarEngineLogger.getTempLogCacheSize());
    }

    @Test
    public void clearAllLogsStartsANewFileAndShutdownStopsWriting() throws Exception {
        SolarEngineLogger.setFileLoggingEnabled(true, context);
        SolarEngineLogger.info("T", "old");
        // clearAllLogs deletes today's file, so the next write creates it again holding only
        // "new".
        SolarEngineLogger.clearAllLogs();
        assertFalse(new File(SolarEngineLogger.getCurrentLogFilePath()).exists());

        SolarEngineLogger.info("T", "new");
        // After shutdown, "late" reaches no file, which leaves exactly one line.
        SolarEngineLogger.shutdownFileLogging();
        SolarEngineLogger.info("T", "late");

        assertEquals(1, fileLines().size());
        assertTrue(fileLines().get(0).endsWith(" INFO SE.T: new"));
        assertFalse(SolarEngineLogger.isFileLoggingAvailable());
        // The log directory is still set after shutdown, so the status reads "shut down" rather
        // than "not initialized".
        assertEquals("File logging shut down", SolarEngineLogger.getFileLoggingStatus());
    }
}
