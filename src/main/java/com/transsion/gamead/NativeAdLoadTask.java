/*
 * Runnable that holds a context and listener and passes both to AdHelper.loadNative when run.
 */
package com.transsion.gamead;

import android.content.Context;

public final class NativeAdLoadTask implements Runnable {
    public final Context context;
    public final GameAdLoadListener listener;

    public NativeAdLoadTask(Context context, GameAdLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        AdHelper.loadNative(context, listener);
    }
}
