/*
 * Adapts HostResolver's init result to a CountDownLatch. Success and failure both count it down,
 * so the waiting InitThread resumes either way, and the host map is not kept.
 */
package com.transsion.gamecore;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import hostresolver.HostResolver;

public final class LatchInitCallback implements HostResolver.InitCallback {

    public final CountDownLatch latch;

    public LatchInitCallback(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void onInitSuccess(Map hosts) {
        latch.countDown();
    }

    @Override
    public final void onInitFail() {
        latch.countDown();
    }

}
