/*
 * Posting through a main-looper Handler runs tasks in the order they were submitted, after the
 * current main-thread work finishes.
 */
package com.transsion.gamead.proguard;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Queues SDK work: dispatch runs a task on the main thread, executor runs it in the background.
 */
public abstract class AdTaskDispatcher {

    /**
     * Cached pool: threads are created as needed and reused, and as daemon threads they never keep
     * the process alive.
     */
    public static final Executor executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "GameAd-Worker");
        thread.setDaemon(true);
        return thread;
    });

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void dispatch(Runnable task) {
        mainHandler.post(task);
    }
}
