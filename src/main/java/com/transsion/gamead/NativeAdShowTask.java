package com.transsion.gamead;

import android.app.Activity;

/**
 * Runnable form of AdHelper.showNative. Size, margin, alignment and listener are fixed when the
 * task is built and passed unchanged when it runs.
 */
public final class NativeAdShowTask implements Runnable {
    public final Activity activity;
    public final int width;
    public final int height;
    public final int marginStart;
    public final int verticalAlign;
    public final int horizontalAlign;
    public final GameAdShowListener listener;

    public NativeAdShowTask(Activity activity, int width, int height, int marginStart, int verticalAlign, int horizontalAlign,
                     GameAdShowListener listener) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.marginStart = marginStart;
        this.verticalAlign = verticalAlign;
        this.horizontalAlign = horizontalAlign;
        this.listener = listener;
    }

    @Override
    public void run() {
        AdHelper.showNative(activity, width, height, marginStart, verticalAlign, horizontalAlign, listener);
    }
}
