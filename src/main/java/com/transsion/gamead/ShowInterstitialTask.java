/*
 * Runnable that passes the captured activity and show listener to AdHelper.showInterstitial when
 * run.
 */
package com.transsion.gamead;

import android.app.Activity;

public final class ShowInterstitialTask implements Runnable {
    public final Activity activity;
    public final GameAdShowListener listener;

    public ShowInterstitialTask(Activity activity, GameAdShowListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        AdHelper.showInterstitial(activity, listener);
    }
}
