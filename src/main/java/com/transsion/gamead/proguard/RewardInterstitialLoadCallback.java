/*
 * Receives AdMob load results for one RewardInterstitialController and feeds them into its state
 * and analytics. On success it stores the ad and its load time, runs onLoadSuccess, attaches a
 * paid-event listener and tracks success with the response id. On failure it tracks the error,
 * using the response id of any ad still held and then dropping that ad, and finally calls
 * onLoadFailed.
 */
package com.transsion.gamead.proguard;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.transsion.game.analytics.AnalyticsTracker;

import java.util.Date;

public final class RewardInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final RewardInterstitialController controller;

    public RewardInterstitialLoadCallback(RewardInterstitialController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
        super.onAdLoaded(rewardedInterstitialAd);
        // The ad is held before the listener hears of it, and a destroy in onLoadSuccess drops it
        // again.
        controller.loadTime = new Date().getTime();
        controller.rewardedAd = rewardedInterstitialAd;
        controller.onLoadSuccess();
        if (rewardedInterstitialAd != null) {
            rewardedInterstitialAd.setOnPaidEventListener(new RewardedPaidEventListener(controller, rewardedInterstitialAd));
        }
        String responseId = rewardedInterstitialAd.getResponseInfo().getResponseId();
        AnalyticsTracker.trackTrigger(controller.analytics.loadSuccessWithId(controller.loadMode, responseId).bundle);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        int errorCode = loadAdError.getCode();
        String errorMsg = loadAdError.getMessage();
        GameAdLog.error("GAD_RewardInterstitial", "On load reward interstitial error by admob , "
                + "the error code = " + errorCode + ", the error message = " + errorMsg);
        // A non-null ad here is one kept from an earlier load. Its response id goes into the
        // failure event, and clearing it makes isAdReady false afterwards.
        if (controller.rewardedAd != null) {
            AnalyticsTracker.trackTrigger(controller.analytics.loadFailedWithId(loadAdError.getCode(), errorMsg,
                    controller.loadMode, controller.rewardedAd.getResponseInfo().getResponseId()).bundle);
            controller.rewardedAd = null;
        } else {
            AnalyticsTracker.trackTrigger(controller.analytics.loadFailed(loadAdError.getCode(), errorMsg, controller.loadMode).bundle);
        }
        // Called last, so the failure is tracked before any retry or listener call.
        controller.onLoadFailed(errorCode, errorMsg);
    }
}
