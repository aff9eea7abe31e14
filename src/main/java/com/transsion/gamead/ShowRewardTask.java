/*
 * Runnable that passes the captured activity and reward show listener to AdHelper.showReward when
 * run.
 */
package com.transsion.gamead;

import android.app.Activity;

public final class ShowRewardTask implements Runnable {
    public final Activity activity;
    public final GameAdRewardShowListener listener;

    public ShowRewardTask(Activity activity, GameAdRewardShowListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        AdHelper.showReward(activity, listener);
    }
}
