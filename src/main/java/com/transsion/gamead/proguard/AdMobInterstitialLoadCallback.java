/*
 * Receives the result of an AdMob interstitial load and passes it to the owning
 * AdMobInterstitialAd. Each outcome is logged, reported to AnalyticsTracker with the owner's load
 * mode, and forwarded to the owner's onLoadSuccess or onLoadFailed. A success also stores the ad
 * and its load time on the owner, and a failure clears any ad the owner still holds.
 */
package com.transsion.gamead.proguard;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.transsion.game.analytics.AnalyticsTracker;

import java.util.Date;

public final class AdMobInterstitialLoadCallback extends InterstitialAdLoadCallback {
   public final AdMobInterstitialAd owner;

   public AdMobInterstitialLoadCallback(AdMobInterstitialAd owner) {
      this.owner = owner;
   }

   @Override
   public final void onAdFailedToLoad(LoadAdError error) {
      super.onAdFailedToLoad(error);
      int errorCode = error.getCode();
      String errorMsg = error.getMessage();
      GameAdLog.error("GAD_Interstitial", "On interstitial ad error by admob, the code = " + errorCode + ",the message = " + errorMsg);
      // A failure while an earlier ad is held reports that ad's response id and then drops it, so
      // the owner holds no ad when onLoadFailed runs.
      if (this.owner.interstitialAd != null) {
         AnalyticsTracker.trackTrigger(
                 this.owner.analyticsBuilder.loadFailedWithId(
                                 errorCode, errorMsg, this.owner.loadMode,
                                 this.owner.interstitialAd.getResponseInfo().getResponseId())
                         .bundle);
         this.owner.interstitialAd = null;
      } else {
         AnalyticsTracker.trackTrigger(this.owner.analyticsBuilder.loadFailed(errorCode, errorMsg, this.owner.loadMode).bundle);
      }

      this.owner.onLoadFailed(errorCode, errorMsg);
   }

   @Override
   public final void onAdLoaded(InterstitialAd interstitialAd) {
      super.onAdLoaded(interstitialAd);
      // Starts the one-hour window that isAdReady checks. The ad is held before the listener hears
      // of it, and a destroy in onLoadSuccess drops it again.
      this.owner.loadTime = new Date().getTime();
      this.owner.interstitialAd = interstitialAd;
      this.owner.onLoadSuccess();
      if (interstitialAd != null) {
         // Revenue reporting is attached only after the owner has been told of success, and
         // PaidEventListener gets both the owner and the ad.
         interstitialAd.setOnPaidEventListener(new PaidEventListener(this.owner, interstitialAd));
      }
      String id = interstitialAd.getResponseInfo().getResponseId();
      AnalyticsTracker.trackTrigger(this.owner.analyticsBuilder.loadSuccessWithId(this.owner.loadMode, id).bundle);
   }
}
