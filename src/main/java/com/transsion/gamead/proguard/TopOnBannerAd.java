/*
 * Banner controller backed by a TopOn ATBannerView. show creates the view for the banner unit id
 * and posts a BannerDrawTask to the container, which sizes, attaches and loads it. doLoad later
 * reloads that view and does nothing before show. releaseAd detaches and destroys the view, after
 * which getContainer returns null.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;
import com.transsion.game.analytics.AnalyticsTracker;

public final class TopOnBannerAd extends BannerAdController {

   public ATBannerView atBannerView;

   public static void reportShow(TopOnBannerAd bannerAd, String adSourceId) {
      // The shared analytics bundle is reused, so error and response fields left by earlier events
      // are removed before the show is sent.
      EventBundle event = bannerAd.analytics;
      event.bundle.putString("action", "show");
      event.bundle.putInt("result", 1);
      event.bundle.putString("adSourceId", adSourceId);
      event.bundle.remove("code");
      event.bundle.remove("msg");
      event.bundle.remove("hsInfo");
      event.bundle.remove("responseId");
      AnalyticsTracker.trackTrigger(event.bundle);

      if (bannerAd.getBannerListener() != null) {
         bannerAd.getBannerListener().onAdImpression();
      }

   }

   @Override
   public final void show(Activity activity) {
      this.atBannerView = new ATBannerView(activity);
      this.atBannerView.setPlacementId(this.bannerUnitId);
      GameAdLog.debug("GAD_Banner", "Try to get banner view draw by topOn.");

      this.bannerView.post(new BannerDrawTask(this));
   }

   @Override
   public final String getPlatformName() {
      return "top on";
   }

   @Override
   public final void doLoad() {
      if (this.atBannerView != null) {
         AnalyticsTracker.trackTrigger(this.analytics.callLoad().bundle);

         this.atBannerView.loadAd();
      }
   }

   @Override
   public final void releaseAd() {
      GameAdLog.debug("GAD_Banner", "On banner destroy by top on.");
      if (this.atBannerView != null) {
         // The listener is cleared before destroy so that no callback reaches a released banner.
         this.atBannerView.setBannerAdListener(null);
         this.atBannerView.destroy();
         this.atBannerView.removeAllViews();
         this.atBannerView = null;
      }

   }

   @Override
   public final ViewGroup getContainer() {
      return this.atBannerView;
   }
}
