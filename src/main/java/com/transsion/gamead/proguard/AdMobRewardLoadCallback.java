/*
 * Receives the result of one AdMob rewarded-ad load for AdMobRewardAd. On success it stamps the
 * load time, stores the ad, notifies the owner, attaches a paid-event listener and reports load
 * success with the response id. On failure it logs and reports the error, adding a response id if
 * an older ad is still held. It then clears that ad and notifies the owner.
 */
package com.transsion.gamead.proguard;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.transsion.game.analytics.AnalyticsTracker;

import java.util.Date;

public final class AdMobRewardLoadCallback extends RewardedAdLoadCallback {
    public final AdMobRewardAd owner;

    public AdMobRewardLoadCallback(AdMobRewardAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        super.onAdLoaded(rewardedAd);
        // This timestamp drives the one-hour expiry in AdMobRewardAd.isAdReady. The ad is held
        // before the listener hears of it, and a destroy in onLoadSuccess drops it again.
        this.owner.lastLoadTime = new Date().getTime();
        this.owner.rewardedAd = rewardedAd;
        this.owner.onLoadSuccess();
        // The paid-event listener is bound to this ad instance, so revenue events carry this ad's
        // response id.
        if (rewardedAd != null) {
            rewardedAd.setOnPaidEventListener(new AdMobPaidEventListener(this.owner, rewardedAd));
        }
        AnalyticsTracker.trackTrigger(this.owner.rewardTracker.loadSuccessWithId(this.owner.loadMode, rewardedAd.getResponseInfo().getResponseId()).bundle);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        int code = adError.getCode();
        String message = adError.getMessage();
        GameAdLog.error("GAD_Reward", "On load reward error by admob , the error code = " + code + ", the error message = " + message);
        // If an earlier ad is still held when a load fails, its response id is reported and the ad
        // is dropped, so isAdReady returns false afterwards.
        if (this.owner.rewardedAd != null) {
            String responseId = this.owner.rewardedAd.getResponseInfo().getResponseId();
            AnalyticsTracker.trackTrigger(this.owner.rewardTracker.loadFailedWithId(code, message, this.owner.loadMode, responseId).bundle);
            this.owner.rewardedAd = null;
        } else {
            AnalyticsTracker.trackTrigger(this.owner.rewardTracker.loadFailed(code, message, this.owner.loadMode).bundle);
        }
        // The owner is notified only after the held ad is cleared, so code reacting to the failure
        // sees no ad.
        this.owner.onLoadFailed(code, message);
    }
}
