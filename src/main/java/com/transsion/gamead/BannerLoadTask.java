/*
 * Runnable that loads a banner into the shared view, creating the view for the activity if none
 * exists. The listener is set before load so that load's callbacks reach it, replacing any earlier
 * listener.
 */
package com.transsion.gamead;

import android.app.Activity;

public final class BannerLoadTask implements Runnable {
    public final Activity activity;
    public final GameAdBannerListener listener;

    public BannerLoadTask(Activity activity, GameAdBannerListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (UtSupport.mTGBannerView == null) {
            UtSupport.mTGBannerView = AdHelper.newInstanceTGBannerView(activity);
        }
        UtSupport.mTGBannerView.setListener(listener);
        UtSupport.mTGBannerView.load(activity);
    }
}
