/*
 * Runs the SDK's background work on one shared executor.
 */
package com.reyun.solar.engine.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorManager {

    private static final ExecutorService COMMON_EXECUTOR = Executors.newSingleThreadExecutor();

    public static void executorCommon(Runnable runnable) {
        COMMON_EXECUTOR.execute(runnable);
    }
}
