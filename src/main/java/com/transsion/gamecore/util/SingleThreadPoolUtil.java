/*
 * Runs background work on one shared daemon thread named "GameCore-Single", so tasks never overlap
 * and finish in the order they were queued. execute only queues the task, while submit also
 * returns a Future to wait on or cancel.
 */
package com.transsion.gamecore.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One background worker thread: tasks run one after another in the order they were queued.
 */
public final class SingleThreadPoolUtil {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "GameCore-Single");
        // A daemon, so a queued task never keeps the process alive.
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public static Future<?> submit(Runnable task) {
        return executor.submit(task);
    }
}
