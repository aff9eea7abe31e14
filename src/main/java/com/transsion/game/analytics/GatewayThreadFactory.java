package com.transsion.game.analytics;

import java.util.concurrent.ThreadFactory;

/**
 * Creates new threads utilized by the GatewayExecutor.
 */
public final class GatewayThreadFactory implements ThreadFactory {
    @Override
    public final synchronized Thread newThread(Runnable r) {
        final Thread t = new Thread(r);
        // Names threads GateWay-0, GateWay-1 and so on, from a shared static counter. The one
        // factory of the pool is the lock, so concurrent submits take distinct numbers.
        t.setName("GateWay-" + GatewayExecutor.threadCount++);
        return t;
    }
}
