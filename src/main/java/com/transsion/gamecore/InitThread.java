/*
 * Runs the one-time background setup that GameCoreInitializer.init starts. It begins host
 * resolution for payHosts and waits up to 30 seconds on a latch that LatchInitCallback releases on
 * success or failure. After the wait it initialises DeviceInfo and sets the channel.
 */
package com.transsion.gamecore;

import android.util.Log;

import com.transsion.core.deviceinfo.DeviceInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import hostresolver.HostResolver;

public final class InitThread extends Thread {

    public final GameCoreInitializer initializer;

    public InitThread(GameCoreInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public final void run() {
        if (initializer.debuggable) {
            Log.i("SDK", "GameCoreInitializer begin");
        }

        CountDownLatch countDownLatch = new CountDownLatch(1);
        HostResolver.init(initializer.application, GameCoreInitializer.payHosts, new LatchInitCallback(countDownLatch));
        try {
            // The await result is not checked, so after a timeout the later steps still run while
            // hosts may be unresolved.
            countDownLatch.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        DeviceInfo.init();

        GameCoreInitializer.initChannelData();
        if (initializer.debuggable) {
            Log.i("SDK", "GameCoreInitializer end");
        }
    }

}
