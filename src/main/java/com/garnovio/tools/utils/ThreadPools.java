/*
 * Three shared ThreadPoolExecutor instances, created statically, for work whose result is not
 * returned; each has its own execute method.
 */
package com.garnovio.tools.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor.DiscardOldestPolicy;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    private static final ThreadPoolExecutor SHORT_EXECUTOR;
    private static final ThreadPoolExecutor MEDIUM_EXECUTOR;
    private static final ThreadPoolExecutor LIGHT_EXECUTOR;
    static {
        // Tasks fill the core threads first, then the queue, then extra threads up to the maximum.
        // In SHORT_EXECUTOR, while earlier tasks still run, task 4 waits in the one-slot queue and
        // tasks 5-7 get threads 4-6. Task 8 then makes DiscardOldestPolicy silently drop the
        // queued task.
        SHORT_EXECUTOR = new ThreadPoolExecutor(3, 6, 600, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1), new DiscardOldestPolicy());
        MEDIUM_EXECUTOR = new ThreadPoolExecutor(3, 6, 900, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(10), new DiscardOldestPolicy());
        LIGHT_EXECUTOR = new ThreadPoolExecutor(2, 4, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10), new DiscardOldestPolicy());
    }
    public static void execute(Runnable runnable) {
        SHORT_EXECUTOR.execute(runnable);
    }

    public static void executeOnMediumPool(Runnable runnable) {
        MEDIUM_EXECUTOR.execute(runnable);
    }

    public static void executeOnLightPool(Runnable runnable) {
        LIGHT_EXECUTOR.execute(runnable);
    }
}
