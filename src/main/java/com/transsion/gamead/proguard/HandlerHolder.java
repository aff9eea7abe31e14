/*
 * Provides a Handler on the main looper. When the class loads, it also starts a background
 * HandlerThread whose priority is lowered on devices with few cores.
 */
package com.transsion.gamead.proguard;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

/**
 * @description: 主线程 Handler，并启动后台 HandlerThread
 */
public abstract class HandlerHolder {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        int processors = Runtime.getRuntime().availableProcessors();
        int priority = Process.THREAD_PRIORITY_DEFAULT;
        // Example: 2 cores give THREAD_PRIORITY_BACKGROUND, while 4 cores keep the default
        // priority.
        if (processors <= 2) {
            priority = Process.THREAD_PRIORITY_BACKGROUND;
        }
        HandlerThread thread = new HandlerThread("SingletonHandlerThread", priority);
        thread.start();
        new Handler(thread.getLooper());
    }
}
