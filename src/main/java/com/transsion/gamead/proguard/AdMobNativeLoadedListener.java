/*
 * Handles a loaded AdMob native ad for the owning NativeAdAdapter. It stamps the wall-clock load
 * time and destroys any ad still held, so only one is kept. It then stores the new ad, tells the
 * owner of success, attaches revenue reporting and sends a load-success event with the response
 * id.
 */
package com.transsion.gamead.proguard;

import com.google.android.gms.ads.nativead.NativeAd;
import com.transsion.game.analytics.AnalyticsTracker;

import java.util.Date;

public final class AdMobNativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {
   public final NativeAdAdapter owner;

   public AdMobNativeLoadedListener(NativeAdAdapter owner) {
      this.owner = owner;
   }

   @Override
   public final void onNativeAdLoaded(NativeAd ad) {
      owner.lastLoadTime = (new Date()).getTime();
      if (owner.nativeAd != null) {
         GameAdLog.error("GAD_Native", "Destroy old native ad.avoid memory leak.");
         owner.nativeAd.destroy();
      }

      // The ad is held before the listener hears of it, and a destroy in onLoadSuccess drops it
      // again.
      owner.nativeAd = ad;
      owner.onLoadSuccess();
      if (ad != null) {
         ad.setOnPaidEventListener(new NativePaidEventListener(owner, ad));
      }

      String responseId = NativeAdAdapter.getResponseId(ad);
      AnalyticsTracker.trackTrigger(owner.analyticsBuilder.loadSuccessWithId(owner.loadMode, responseId).bundle);
   }
}
