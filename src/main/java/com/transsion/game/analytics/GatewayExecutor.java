package com.transsion.game.analytics;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Executor to handle Gateway track mechanism.
 *
 */
public abstract class GatewayExecutor {

    public static final ThreadPoolExecutor executor;
    public static int threadCount;

    static {
        final SynchronousQueue<Runnable> workQueue = new SynchronousQueue<>();
        // No core threads and a handoff queue: each task takes an idle thread or starts a new one.
        // Idle threads exit after 60 seconds.
        executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, workQueue, new GatewayThreadFactory());
    }
}
