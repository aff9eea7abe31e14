/*
 * Wraps an AdMob interstitial behind the InterstitialAd2 base. doLoad requests an ad and gives an
 * AdMobInterstitialLoadCallback this owner, and that callback stores the ad and its load time
 * here. isAdReady treats a stored ad as usable for one hour. show attaches the full-screen
 * callback and displays the ad. releaseAd drops the ad, its callback and the loaded flag.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.transsion.gamead.AdUnitIds;
import com.transsion.game.analytics.AnalyticsTracker;

import java.util.Date;

public final class AdMobInterstitialAd extends InterstitialAd2 {
   public long loadTime = 0L;

   public String responseId = "";

   public String adSourceId = "-1";

   public InterstitialAd interstitialAd;

   public AdMobInterstitialLoadCallback loadCallback;

   @Override
   public final String getPlatformName() {
      return "AdMob";
   }

   @Override
   public final boolean isReady() {
      // Reports only the inherited loaded flag. isAdReady also checks the stored ad and its age.
      return this.loaded;
   }

   @Override
   public final void show(Activity activity) {
      GameAdLog.debug("GAD_Interstitial", "User request show interstitial ad by admob.");
      this.context = activity.getApplicationContext();
      // Expects an ad stored by a successful load. The content callback is set before show so that
      // no full-screen event comes before it.
      InterstitialAd interstitialAd = this.interstitialAd;
      interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this, activity));
      AnalyticsTracker.trackTrigger(this.analyticsBuilder.callShow().bundle);
      interstitialAd.show(activity);
   }

   @Override
   public final boolean isAdReady() {
      // An ad counts as fresh for 3600000 ms. Loaded at t, it is still ready at t+3599999 but not
      // at t+3600000, and at that point the stale ad is dropped.
      if (this.interstitialAd != null && (new Date()).getTime() - this.loadTime < 3600000L) {
         return true;
      } else {
         this.interstitialAd = null;
         return false;
      }
   }

   @Override
   public final void doLoad() {
      if (this.checkContext()) {
         String unitId = AdUnitIds.getInterstitialUnitId();
         AdRequest request = (new AdRequest.Builder()).build();
         GameAdLog.debug("GAD_Interstitial", "Call load interstitial ad by admob , the ad unit = " + unitId);
         this.loadCallback = new AdMobInterstitialLoadCallback(this);
         Context context = this.context.getApplicationContext();
         AnalyticsTracker.trackTrigger(this.analyticsBuilder.callLoadWithType(this.loadMode).bundle);
         InterstitialAd.load(context, unitId, request, this.loadCallback);
      }
   }

   @Override
   public final void releaseAd() {
      InterstitialAd ad = this.interstitialAd;
      if (ad != null) {
         ad.setFullScreenContentCallback(null);
         this.interstitialAd = null;
      }

      this.loaded = false;
      this.loadCallback = null;
      GameAdLog.debug("GAD_Interstitial", "On internal ad was destroy by admob.");
   }
}
