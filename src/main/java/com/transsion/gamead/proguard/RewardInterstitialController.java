/*
 * AdMob rewarded interstitial controller. doLoad checks the context, tracks a call-load event with
 * the current loadMode, and starts RewardedInterstitialAd.load with a new
 * RewardInterstitialLoadCallback, which stores the ad and loadTime here. isAdReady accepts a
 * stored ad for one hour. show attaches the full-screen and reward listeners and displays it, and
 * releaseAd detaches and drops the ad and callback.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdSdkHolder;
import com.transsion.gamead.GameAdConfig;

import java.util.Date;

/** 插入式激励广告对象 */
public final class RewardInterstitialController extends AbstractAdController {
    /** 激励插页 广告 */
    public RewardedInterstitialAd rewardedAd = null;
    /** 广告 加载时间 */
    public long loadTime = 0;
    public final RewardInterstitialParams analytics = new RewardInterstitialParams();
    public RewardInterstitialLoadCallback loadCallback;
    public String adSourceId;
    public String responseId;


    public RewardInterstitialController() {}

    @Override
    public final String getAdName() {
        return "RewardInterstitial";
    }

    @Override
    public final String getLogTag() {
        return "GAD_RewardInterstitial";
    }

    @Override
    public final String getPlatformName() {
        return "AdMob";
    }

    @Override
    public final AdAnalyticsBuilder getAnalytics() {
        return analytics;
    }

    /**
     * A stored ad counts as ready for less than one hour after loadTime. Example: one loaded
     * 3,000,000 ms ago is ready, but at 3,600,000 ms or more, rewardedAd is set to null and false
     * is returned. Calling this check therefore discards an expired ad.
     */
    @Override
    public final boolean isAdReady() {
        if (rewardedAd != null) {
            long currentTimeInMillis = new Date().getTime();
            long timeoutOneHour = 60 * 60 * 1000L;
            if ((currentTimeInMillis - loadTime) < timeoutOneHour) {
                return true;
            }
        }
        rewardedAd = null;
        return false;
    }

    @Override
    public final void doLoad() {
        if (!checkContext()) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        GameAdConfig config = AdSdkHolder.config;
        GameAdLog.debug("GAD_RewardInterstitial", "Call load reward interstitial ad by admob, the ad unit = " + config.rewardInterstitialUnitId);
        // Each load gets its own callback, kept in loadCallback until releaseAd clears it.
        loadCallback = new RewardInterstitialLoadCallback(this);
        AnalyticsTracker.trackTrigger(analytics.callLoadWithType(loadMode).bundle);
        RewardedInterstitialAd.load(this.context.getApplicationContext(), config.rewardInterstitialUnitId, adRequest, loadCallback);
    }

    @Override
    public final void releaseAd() {
        GameAdLog.debug("GAD_RewardInterstitial", "On reward interstitial destroy by admob.");
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(null);
            rewardedAd = null;
        }
        loadCallback = null;
    }

    /**
     * rewardedAd must be non-null here, or the calls below throw. The context is replaced with the
     * activity's application context before showing.
     */
    @Override
    public final void show(Activity activity) {
        GameAdLog.debug("GAD_RewardInterstitial", "Call show reward interstitial by admob.");
        context = activity.getApplicationContext();
        rewardedAd.setFullScreenContentCallback(new RewardInterstitialAdmobListener(this));
        AnalyticsTracker.trackTrigger(analytics.callShow().bundle);
        rewardedAd.show(activity, new RewardInterstitialRewardListener(this));
    }

}
