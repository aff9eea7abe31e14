/*
 * Runnable that passes the captured context and load listener to AdHelper.loadRewardInterstitial
 * when run.
 */
package com.transsion.gamead;

import android.content.Context;

public final class LoadRewardInterstitialTask implements Runnable {
    public final Context context;
    public final GameAdLoadListener listener;

    public LoadRewardInterstitialTask(Context context, GameAdLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void run() {
        AdHelper.loadRewardInterstitial(context, listener);
    }
}
