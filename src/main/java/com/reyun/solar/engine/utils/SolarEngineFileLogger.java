/*
 * Writes SolarEngineLogger's messages to a log file in a folder under the app's files directory,
 * one file per day, named by the date. Writing is possible from a successful init until shutdown;
 * every method is synchronized, since log calls can come from any thread.
 */
package com.reyun.solar.engine.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SolarEngineFileLogger {
    private static final String LOG_DIRECTORY_NAME = "logs";
    private static final String LOG_FILE_SUFFIX = ".log";

    private static final SolarEngineFileLogger INSTANCE = new SolarEngineFileLogger();

    private final SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final SimpleDateFormat lineTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    /**
     * Null until init succeeds.
     */
    private File logDirectory;
    private boolean available = false;

    public static SolarEngineFileLogger getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        File directory = new File(context.getFilesDir(), LOG_DIRECTORY_NAME);
        available = directory.isDirectory() || directory.mkdirs();
        logDirectory = available ? directory : null;
    }

    /**
     * Appends one line to today's file; an IOException is passed on unchecked, for the caller to
     * report.
     */
    public synchronized void writeLog(String level, String tag, String message) {
        if (!available) {
            return;
        }
        Date now = new Date();
        try (Writer writer = new OutputStreamWriter(
                new FileOutputStream(currentLogFile(now), true), StandardCharsets.UTF_8)) {
            writer.write(lineTimeFormat.format(now) + " " + level + " " + tag + ": " + message + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized boolean isFileLoggingAvailable() {
        return available;
    }

    public synchronized String getFileLoggingStatus() {
        if (available) {
            return "File logging active: " + getCurrentLogFilePath();
        }
        return logDirectory == null ? "File logging not initialized" : "File logging shut down";
    }

    public synchronized void shutdown() {
        available = false;
    }

    public synchronized String getCurrentLogFilePath() {
        return logDirectory == null ? null : currentLogFile(new Date()).getAbsolutePath();
    }

    public synchronized String getLogDirectory() {
        return logDirectory == null ? null : logDirectory.getAbsolutePath();
    }

    /**
     * Deletes the log files; a later write starts a new file for the day.
     */
    public synchronized void clearAllLogs() {
        File[] files = logDirectory == null ? null : logDirectory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().endsWith(LOG_FILE_SUFFIX)) {
                file.delete();
            }
        }
    }

    private File currentLogFile(Date now) {
        return new File(logDirectory, fileDateFormat.format(now) + LOG_FILE_SUFFIX);
    }
}
