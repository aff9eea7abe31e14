/*
 * Applies a banner style to the banner view shared through UtSupport, creating that view from the
 * given activity first if none exists, so later style calls reuse one view.
 */
package com.transsion.gamead;

import android.app.Activity;

public final class BannerStyleTask implements Runnable {

    public final Activity activity;
    public final int bannerStyle;

    public BannerStyleTask(Activity activity, int bannerStyle) {
        this.activity = activity;
        this.bannerStyle = bannerStyle;
    }

    @Override
    public final void run() {
        if (null == UtSupport.mTGBannerView) {
            UtSupport.mTGBannerView = AdHelper.newInstanceTGBannerView(activity);
        }

        UtSupport.mTGBannerView.setBannerStyle(bannerStyle);
    }
}
