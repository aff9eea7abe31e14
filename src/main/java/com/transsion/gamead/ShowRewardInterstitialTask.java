/*
 * Runnable that passes the captured activity and reward show listener to
 * AdHelper.showRewardInterstitial when run.
 */
package com.transsion.gamead;

import android.app.Activity;

public final class ShowRewardInterstitialTask implements Runnable {
    public final Activity activity;
    public final GameAdRewardShowListener listener;

    public ShowRewardInterstitialTask(Activity activity, GameAdRewardShowListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        AdHelper.showRewardInterstitial(activity, listener);
    }
}
