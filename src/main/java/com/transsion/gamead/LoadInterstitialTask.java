/*
 * Runnable that passes the captured context and load listener to AdHelper.loadInterstitial when
 * run.
 */
package com.transsion.gamead;

import android.content.Context;

public final class LoadInterstitialTask implements Runnable {
    public final Context context;
    public final GameAdLoadListener listener;

    public LoadInterstitialTask(Context context, GameAdLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void run() {
        AdHelper.loadInterstitial(context, listener);
    }
}
