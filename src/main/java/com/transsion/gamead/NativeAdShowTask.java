package com.transsion.gamead;

import android.app.Activity;

/**
 * Runnable form of AdHelper.showNative. Position, size, style and listener are fixed when the
 * task is built and passed unchanged when it runs.
 */
public final class NativeAdShowTask implements Runnable {
    public final Activity activity;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final int styleId;
    public final GameAdShowListener listener;

    public NativeAdShowTask(Activity activity, int x, int y, int width, int height, int styleId,
                     GameAdShowListener listener) {
        this.activity = activity;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.styleId = styleId;
        this.listener = listener;
    }

    @Override
    public void run() {
        AdHelper.showNative(activity, x, y, width, height, styleId, listener);
    }
}
