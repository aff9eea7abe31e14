/*
 * Runnable that passes the captured context and load listener to AdHelper.loadReward when run.
 */
package com.transsion.gamead;

import android.content.Context;

public final class LoadRewardTask implements Runnable {
    public final Context context;
    public final GameAdLoadListener listener;

    public LoadRewardTask(Context context, GameAdLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void run() {
        AdHelper.loadReward(context, listener);
    }
}
