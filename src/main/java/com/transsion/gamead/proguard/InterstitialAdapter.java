/*
 * Loads and shows an interstitial through ATInterstitial within the InterstitialAd2 flow.
 * setLoadListener must run before doLoad, because it creates the TopOnInterstitialListener that
 * doLoad attaches; without it the ad is loaded with a null listener. Each doLoad builds a fresh
 * ATInterstitial from the application context. releaseAd detaches the listener and drops both
 * references.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;

import com.anythink.interstitial.api.ATInterstitial;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdUnitIds;
import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.adconfig.AdConfigHelper;

public final class InterstitialAdapter extends InterstitialAd2 {
    private static final String LOG_TAG = "GAD_Interstitial";

    public ATInterstitial interstitialAd;

    public TopOnInterstitialListener listener;

    @Override
    public final String getPlatformName() {
        return "TopOn";
    }

    @Override
    public final boolean isReady() {
        // Returns the loaded flag that TopOnInterstitialListener sets on show and video start and
        // clears on close and video error, whereas isAdReady asks the SDK object itself.
        return loaded;
    }

    @Override
    public final void setLoadListener(GameAdLoadListener loadListener) {
        this.loadListener = loadListener;
        this.listener = new TopOnInterstitialListener(this);
    }

    @Override
    public final void show(Activity ctx) {
        GameAdLog.debug(LOG_TAG, "Call show interstitial ad by top on, the ad unit = "
                + AdUnitIds.getInterstitialUnitId());

        // interstitialAd is null before the first doLoad and after releaseAd or a video error, so
        // show has to follow a doLoad.
        interstitialAd.show(ctx);

        //[事件]调用插屏广告show
        AnalyticsTracker.trackTrigger(analyticsBuilder.callShow().bundle);
    }

    @Override
    public final boolean isAdReady() {
        return interstitialAd != null && interstitialAd.isAdReady();
    }

    @Override
    public final void doLoad() {
        if (checkContext()) {
            String adUnitId = AdUnitIds.getInterstitialUnitId();
            GameAdLog.debug(LOG_TAG, "Call load interstitial ad by top on , the ad unit = "
                    + adUnitId);

            interstitialAd = new ATInterstitial(context.getApplicationContext(), adUnitId);
            interstitialAd.setAdListener(listener);
            interstitialAd.load();

            //[事件]插屏广告调用load
            AnalyticsTracker.trackTrigger(analyticsBuilder.callLoadWithType(loadMode).bundle);

            // Clears the flag that TopOnInterstitialListener sets just before its automatic reload
            // on close.
            AdConfigHelper.adConfigReady = false;
        }
    }

    @Override
    public final void releaseAd() {
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
        }
        listener = null;
        interstitialAd = null;
        GameAdLog.debug(LOG_TAG, "Interstitial was destroy by top on.");
    }
}
