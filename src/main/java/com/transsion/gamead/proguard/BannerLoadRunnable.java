/*
 * Runs from the container's message queue after AdmobBannerAd.show, so the container's measured
 * width is available by then. It configures the owner's AdView and its AdMob listener, adds the
 * view to the container, and then calls owner.doLoad. Listener callbacks route back into owner:
 * load results and closing through its methods, analytics through owner.analytics, and user-facing
 * events through the banner listener.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;
import android.os.SystemClock;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.transsion.game.analytics.AnalyticsTracker;

/**
 * Posted to the banner container by AdmobBannerAd.show, so it runs once the container is laid
 * out. It sizes the AdView (style 1 large banner, 2 medium rectangle, else an adaptive banner as
 * wide as the container), sets its listener, adds it to the container and loads.
 */
public final class BannerLoadRunnable implements Runnable {
    public final AdmobBannerAd owner;
    public final Activity activity;
    public final int bannerType;

    public BannerLoadRunnable(AdmobBannerAd owner, Activity activity, int bannerType) {
        this.owner = owner;
        this.activity = activity;
        this.bannerType = bannerType;
    }

    @Override
    public void run() {
        AdmobBannerAd owner = this.owner;
        // If the banner was released between show and this run, one of the views is null, and the
        // run only logs.
        if (owner.bannerView == null || owner.adView == null) {
            GameAdLog.error("GAD_Banner", "The banner was released before it was drawn by admob.");
            return;
        }
        AdSize size;
        if (bannerType == 1) {
            size = AdSize.LARGE_BANNER;
        } else if (bannerType == 2) {
            size = AdSize.MEDIUM_RECTANGLE;
        } else {
            int width = owner.bannerView.getMeasuredWidth();
            // A width of 0 means the container has not been measured yet, so the screen width is
            // used instead.
            if (width <= 0) {
                width = activity.getResources().getDisplayMetrics().widthPixels;
            }
            float density = activity.getResources().getDisplayMetrics().density;
            // The adaptive size takes dp, so pixels are divided by density; for example, 1080 px
            // at density 3.0 gives 360 dp.
            size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (width / density));
        }
        GameAdLog.debug("GAD_Banner", "Config banner size by admob: " + size);
        owner.adView.setAdSize(size);
        owner.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                owner.onBannerLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                owner.onBannerLoadFailed(error.getCode(), error.getMessage());
            }

            @Override
            public void onAdImpression() {
                GameAdLog.debug("GAD_Banner", "On banner show by admob.");
                AnalyticsTracker.trackTrigger(owner.analytics.showSuccess().bundle);
                // The banner listener is optional; when it is null, only the callback is skipped
                // and the analytics still fire.
                if (owner.getBannerListener() != null) {
                    owner.getBannerListener().onAdImpression();
                }
            }

            @Override
            public void onAdClicked() {
                // A click records elapsedRealtime on the shared lifecycle tracker; that clock
                // keeps counting through deep sleep.
                GameAdHolder.lifecycleTracker.lastClickTime = SystemClock.elapsedRealtime();
                AnalyticsTracker.trackTrigger(owner.analytics.click().bundle);
            }

            @Override
            public void onAdOpened() {
                if (owner.getBannerListener() != null) {
                    owner.getBannerListener().onAdOpened();
                }
            }

            @Override
            public void onAdClosed() {
                owner.onBannerClosed();
            }
        });
        // Size and listener are set before the view is added and loaded, because AdMob requires
        // the ad size before loading.
        owner.bannerView.addView(owner.adView);
        owner.doLoad();
    }
}
