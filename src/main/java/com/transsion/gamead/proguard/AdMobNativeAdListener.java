/*
 * Turns AdMob native ad events into analytics and callbacks on the owning NativeAdAdapter. Click,
 * close and load-failure events carry the held ad's response id when owner.nativeAd is set, and
 * use the plain event otherwise. Clicks, closes and impressions are then passed to the owner's
 * show listener if one is set. A failed load ends in owner.onLoadFailed, and an impression marks
 * the owner destroyed.
 */
package com.transsion.gamead.proguard;

import android.os.SystemClock;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;
import com.transsion.game.analytics.AnalyticsTracker;

public final class AdMobNativeAdListener extends AdListener {
   public final NativeAdAdapter owner;

   public AdMobNativeAdListener(NativeAdAdapter owner){
      this.owner = owner;
   }

   @Override
   public final void onAdClicked() {
      super.onAdClicked();
      GameAdLog.verbose("GAD_Native", "On click native ad by AdMob");
      // Records the click time on the monotonic elapsedRealtime clock, which wall-clock changes do
      // not move.
      GameAdHolder.lifecycleTracker.lastClickTime = SystemClock.elapsedRealtime();
      NativeAd nativeAd = owner.nativeAd;
      if (nativeAd != null) {
         String responseId = NativeAdAdapter.getResponseId(nativeAd);
         AnalyticsTracker.trackTrigger(owner.analyticsBuilder.clickWithId(responseId).bundle);
      } else {
         AnalyticsTracker.trackTrigger(owner.analyticsBuilder.click().bundle);
      }

      // The show listener is optional, and a null one just skips the callback.
      if (this.owner.showListener != null) {
         this.owner.showListener.onClick();
      }

   }

   @Override
   public final void onAdClosed() {
      super.onAdClosed();
      GameAdLog.verbose("GAD_Native", "On native ad closed by AdMob");
      // Close reporting works like onAdClicked: the response id is attached only while an ad is
      // held.
      NativeAd nativeAd = owner.nativeAd;
      if (nativeAd != null) {
         String responseId = NativeAdAdapter.getResponseId(nativeAd);
         AnalyticsTracker.trackTrigger(owner.analyticsBuilder.closeWithId(responseId).bundle);
      } else {
         AnalyticsTracker.trackTrigger(owner.analyticsBuilder.close().bundle);
      }

      if (this.owner.showListener != null) {
         this.owner.showListener.onClose();
      }

   }

   @Override
   public final void onAdFailedToLoad(LoadAdError loadAdError) {
      super.onAdFailedToLoad(loadAdError);
      // The code and message go into the failure event and are passed unchanged to onLoadFailed.
      int errorCode = loadAdError.getCode();
      String errorMsg = loadAdError.getMessage();
      GameAdLog.error("GAD_Native", "On load native error by admob , the error code = " + errorCode + ", the error message = " + errorMsg);
      NativeAd nativeAd = owner.nativeAd;
      // On failure, any held ad's response id is reported and the ad is destroyed, so the owner
      // holds no ad when onLoadFailed runs.
      if (nativeAd != null) {
         String responseId = NativeAdAdapter.getResponseId(nativeAd);
         AnalyticsTracker.trackTrigger(owner.analyticsBuilder.loadFailedWithId(errorCode, errorMsg, owner.loadMode, responseId).bundle);
         nativeAd.destroy();
         owner.nativeAd = null;
      } else {
         AnalyticsTracker.trackTrigger(owner.analyticsBuilder.loadFailed(errorCode, errorMsg, owner.loadMode).bundle);
      }

      owner.onLoadFailed(errorCode, errorMsg);

   }

   @Override
   public final void onAdImpression() {
      super.onAdImpression();
      GameAdLog.debug("GAD_Native", "On native ad impression by AdMob");
      // The ad source id falls back to an empty string when the ad, its response info or its
      // loaded adapter info is missing.
      String adSourceId = "";
      if (owner.nativeAd != null) {
         ResponseInfo responseInfo = owner.nativeAd.getResponseInfo();
         if (responseInfo != null) {
            AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            if (loadedAdapterResponseInfo != null) {
               adSourceId = loadedAdapterResponseInfo.getAdSourceId();
            }
         }
      }

      // The ad source id and the response id go out together in one show-success event.
      AnalyticsTracker.trackTrigger(owner.analyticsBuilder.showSuccessWithIds(adSourceId, NativeAdAdapter.getResponseId(this.owner.nativeAd)).bundle);
      // destroyed is set after the impression event is sent and before the show listener runs.
      owner.destroyed = true;
      if (owner.showListener != null) {
         owner.showListener.onAdImpression();
      }

   }

   @Override
   public final void onAdOpened() {
      super.onAdOpened();
      // Opening is only logged, with no analytics event or listener call after it.
      GameAdLog.debug("GAD_Native", "On banner opened by AdMob");
   }
}
