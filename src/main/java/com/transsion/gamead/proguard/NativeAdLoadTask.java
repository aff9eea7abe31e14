/*
 * Starts one AdMob native ad load for the owning NativeAdAdapter. It builds an AdLoader for the
 * native unit id whose loaded listener and event listener both report back to the owner. It then
 * sends the load-call event with the owner's load mode and issues a default request.
 */
package com.transsion.gamead.proguard;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.transsion.gamead.AdUnitIds;
import com.transsion.game.analytics.AnalyticsTracker;

public final class NativeAdLoadTask implements Runnable {
   public final NativeAdAdapter owner;

   public NativeAdLoadTask(NativeAdAdapter nativeAdAdapter) {
      this.owner = nativeAdAdapter;
   }

   @Override
   public final void run() {
      Context context = owner.context;
      String unitId = AdUnitIds.getNativeUnitId();
      AdLoader loader = new AdLoader.Builder(context, unitId).forNativeAd(new AdMobNativeLoadedListener(owner)).withAdListener(new AdMobNativeAdListener(owner)).build();

      AnalyticsTracker.trackTrigger(owner.analyticsBuilder.callLoadWithType(owner.loadMode).bundle);
      loader.loadAd(new AdRequest.Builder().build());
   }
}
