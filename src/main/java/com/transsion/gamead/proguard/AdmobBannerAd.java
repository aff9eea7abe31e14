/*
 * Admob banner controller. show builds a new AdView for bannerUnitId and, when the inherited
 * bannerView container exists, posts a BannerLoadRunnable to that container with the banner style
 * read at call time. doLoad then requests an ad on the current AdView, and releaseAd tears it
 * down. Problems found in show go to loadListener and are tracked as userLoadFail events with code
 * -60, -61 or -62.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.R;

public final class AdmobBannerAd extends BannerAdController {

    /**
     * Replaced on every show call and set to null by releaseAd; doLoad and getContainer read it.
     */
    public AdView adView;
    /**
     * @description: 广告 id
     */
    public String responseId = "";
    /**
     * @description: 广告来源
     */
    public String adSourceId = "-1";


    /**
     * Synchronized, so the new adView and the bannerStyle read below belong to the same call.
     */
    @Override
    public synchronized void show(Activity activity) {
        adView = new AdView(activity);
        adView.setId(R.id.banner_ad);
        adView.setAdUnitId(bannerUnitId);
        // Copied to a local so the posted runnable uses the style in effect at this call, even if
        // the field changes later.
        final int bannerType = bannerStyle;
        try {
            if (bannerView == null) {
                GameAdLog.error("GAD_Banner", "Can not find banner ad container!");
                if (loadListener != null) {
                    loadListener.onAdFailedToLoad(-61, "Can not find banner ad container!");
                }
                AnalyticsTracker.trackTrigger(analytics.userLoadFail(-61).bundle);
                // 容器为空或不存在
            } else if (adView == null || adView.getAdSize() != null) {
                GameAdLog.error("GAD_Banner", "Banner view ad size had config.");
                if (loadListener != null) {
                    loadListener.onAdFailedToLoad(-62, "Banner view ad size had config.");
                }
                AnalyticsTracker.trackTrigger(analytics.userLoadFail(-62).bundle);
                // 不能为空且大小未设置：
            } else {
                GameAdLog.debug("GAD_Banner", "Try to get banner view draw by admob.");
                bannerView.post(new BannerLoadRunnable(this, activity, bannerType));
            }
        } catch (Exception e) {
            e.printStackTrace();
            GameAdLog.error("GAD_Banner", "Load banner error, please check your page for admob.");
            if (loadListener != null) {
                loadListener.onAdFailedToLoad(-60, "Load banner error, please check your page for admob.");
            }
            AnalyticsTracker.trackTrigger(analytics.userLoadFail(-60).bundle);
        }
    }

    /**
     * @description: 拉取广告
     */
    @Override
    public void doLoad() {
        // Does nothing before the first show or after releaseAd, when the view is null; otherwise
        // it tracks callLoad before requesting the ad.
        if (adView != null) {
            AnalyticsTracker.trackTrigger(analytics.callLoad().bundle);
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        }
    }

    /**
     * 置空BannerView中广告对象，并销毁
     */
    @Override
    public void releaseAd() {
        GameAdLog.debug("GAD_Banner", "On banner destroy by admob.");
        if (adView != null) {
            // Listeners are detached before destroy, so the view no longer holds references to
            // them.
            adView.setAdListener(null);
            adView.setOnPaidEventListener(null);
            adView.destroy();
            adView.removeAllViews();
            adView = null;
        }
    }

    @Override
    public String getPlatformName() {
        return "admob";
    }

    @Override
    public ViewGroup getContainer() {
        // Returns null after releaseAd.
        return adView;
    }
}
