/*
 * Wraps Android Log with an "SE." tag prefix and mirrors each message to SolarEngineFileLogger.
 * Until setFileLoggingEnabled is first called, file writes are held in a bounded in-memory cache.
 * That call decides whether the cache is written out in order or dropped. Debug output to logcat
 * depends on a shared AtomicBoolean given through config, while info, warn and error always reach
 * logcat.
 */
package com.reyun.solar.engine.utils;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SolarEngineLogger {

    /**
     * A format pattern, not a tag: tag "GaidUtil" becomes "SE.GaidUtil".
     */
    public static final String TAG = "SE.%s";

    public static boolean ENABLE_FILE_LOGGING = false;

    public static boolean shouldPrintLog = false;

    public static AtomicBoolean DEBUG;

    /**
     * Every access goes through synchronized on this list, since log calls can come from any
     * thread.
     */
    public static final List<LogEntry> sTempLogCache = new ArrayList<>();
    public static final int MAX_TEMP_LOG_SIZE = 1000;
    public static boolean sIsInitialized = false;

    public static void config(AtomicBoolean isDebug) {
        DEBUG = isDebug;
    }

    /**
     * Any call, even with enabled false, ends the caching phase; a later writeToFile then writes
     * straight to the file or discards.
     */
    public static void setFileLoggingEnabled(boolean enabled, Context context) {
        ENABLE_FILE_LOGGING = enabled;
        sIsInitialized = true;

        if (enabled && context != null) {
            SolarEngineFileLogger.getInstance().init(context.getApplicationContext());

            flushTempLogs();
        } else {
            clearTempLogs();
        }
    }


    public static void addTempLog(String level, String tag, String message) {
        synchronized (sTempLogCache) {
            // At the cap the oldest entry is dropped, so the 1001st message evicts the first and
            // the cache keeps the newest 1000.
            if (sTempLogCache.size() >= MAX_TEMP_LOG_SIZE) {
                sTempLogCache.remove(0);
            }
            sTempLogCache.add(new LogEntry(level, tag, message));
        }
    }


    public static void flushTempLogs() {
        synchronized (sTempLogCache) {
            if (!sTempLogCache.isEmpty()) {
                // Entries go out in arrival order; a failing entry is reported to logcat and the
                // rest are still written, then the whole cache is cleared.
                for (LogEntry entry : sTempLogCache) {
                    try {
                        SolarEngineFileLogger.getInstance().writeLog(entry.level, entry.tag, entry.message);
                    } catch (Exception e) {
                        Log.e(String.format(TAG, "Logger"), "Failed to flush temp log", e);
                    }
                }
                sTempLogCache.clear();
            }
        }
    }


    public static void clearTempLogs() {
        synchronized (sTempLogCache) {
            sTempLogCache.clear();
        }
    }


    public static void writeToFile(String level, String tag, String message) {
        if (!sIsInitialized) {
            // The tag is formatted before caching, so flushed entries carry the same "SE." prefix
            // as direct writes.
            addTempLog(level, String.format(TAG, tag), message);
            return;
        }

        // After initialization with file logging off, the message is neither written nor cached.
        if (ENABLE_FILE_LOGGING) {
            try {
                SolarEngineFileLogger.getInstance().writeLog(level, String.format(TAG, tag), message);
            } catch (Exception e) {
                Log.e(String.format(TAG, "Logger"), "Failed to write log to file", e);
            }
        }
    }


    public static void debug(String tag, String msg, Throwable tr) {
        // Only the logcat line depends on the debug flag; the file copy is written or cached
        // either way.
        if (isDebug()) {
            Log.d(String.format(TAG, tag), msg, tr);
        }
        // The stack trace is added on a new line after the message so the file keeps both.
        writeToFile("DEBUG", tag, msg + "\n" + Log.getStackTraceString(tr));
    }


    public static void debug(String tag, String msg) {
        if (isDebug()) {
            Log.d(String.format(TAG, tag), msg);
        }
        writeToFile("DEBUG", tag, msg);
    }


    public static void info(String tag, String msg) {
        Log.i(String.format(TAG, tag), msg);
        writeToFile("INFO", tag, msg);
    }


    public static void warn(String tag, String msg) {
        Log.w(String.format(TAG, tag), msg);
        writeToFile("WARN", tag, msg);
    }


    public static void error(String tag, String msg, Throwable tr) {
        Log.e(String.format(TAG, tag), msg, tr);
        writeToFile("ERROR", tag, msg + "\n" + Log.getStackTraceString(tr));
    }


    public static void error(String tag, String msg) {
        Log.e(String.format(TAG, tag), msg);
        writeToFile("ERROR", tag, msg);
    }


    public static boolean isFileLoggingAvailable() {
        return SolarEngineFileLogger.getInstance().isFileLoggingAvailable();
    }


    public static String getFileLoggingStatus() {
        return SolarEngineFileLogger.getInstance().getFileLoggingStatus();
    }


    public static void shutdownFileLogging() {
        SolarEngineFileLogger.getInstance().shutdown();
    }


    public static String getCurrentLogFilePath() {
        return SolarEngineFileLogger.getInstance().getCurrentLogFilePath();
    }


    public static String getLogDirectory() {
        return SolarEngineFileLogger.getInstance().getLogDirectory();
    }


    public static void clearAllLogs() {
        SolarEngineFileLogger.getInstance().clearAllLogs();
    }


    public static int getTempLogCacheSize() {
        synchronized (sTempLogCache) {
            return sTempLogCache.size();
        }
    }


    public static boolean isInitialized() {
        return sIsInitialized;
    }


    public static void flushTempLogsManually() {
        // Does nothing before setFileLoggingEnabled or while file logging is off, in which cases
        // the cache is left as it is.
        if (sIsInitialized && ENABLE_FILE_LOGGING) {
            flushTempLogs();
        }
    }


    public static class LogEntry {
        public final String level;
        public final String tag;
        public final String message;
        /**
         * Set at creation, but flushTempLogs passes only level, tag and message on to writeLog.
         */
        public final long timestamp;

        public LogEntry(String level, String tag, String message) {
            this.level = level;
            this.tag = tag;
            this.message = message;
            this.timestamp = System.currentTimeMillis();
        }
    }

    /**
     * Re-reads the shared flag on every call when config has been called; without it, the last
     * stored value is used, which starts as false.
     */
    public static boolean isDebug() {
        if (DEBUG != null) {
            shouldPrintLog = DEBUG.get();
        }
        return shouldPrintLog;
    }
}
