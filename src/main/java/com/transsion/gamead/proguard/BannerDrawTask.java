/*
 * Runs on the banner container's message queue to size and start a TopOn banner. When both views
 * exist, it passes the container's measured width as extras, attaches a TopOnBannerListener, adds
 * the TopOn view, loads it and reports the load call. Otherwise it reports error -140 to the load
 * listener and sets the state to 4.
 */
package com.transsion.gamead.proguard;

import com.transsion.gamead.GameAdLoadListener;
import com.transsion.game.analytics.AnalyticsTracker;

import java.util.HashMap;

public final class BannerDrawTask implements Runnable {
   public final TopOnBannerAd owner;

   public BannerDrawTask(TopOnBannerAd bannerAd) {
      this.owner = bannerAd;
   }

   @Override
   public final void run() {
      GameAdLog.debug("GAD_Banner", "On get banner view pre draw by topOn.");
      if (this.owner.bannerView != null && this.owner.atBannerView != null) {
         GameAdLog.debug("GAD_Banner", "Config bannerView size and layout config by topOn.");
         int width = this.owner.bannerView.getMeasuredWidth();
         HashMap<String, Object> extras = new HashMap<>();
         // The same width goes under both keys, and a container not yet measured gives 0.
         extras.put("ad_width", width);
         extras.put("key_width", width);
         this.owner.atBannerView.setLocalExtra(extras);
         this.owner.atBannerView.setBannerAdListener(new TopOnBannerListener(this));
         this.owner.bannerView.addView(this.owner.atBannerView);
         this.owner.atBannerView.loadAd();

         AnalyticsTracker.trackTrigger(this.owner.analytics.callLoad().bundle);

      } else {
         GameAdLog.error("GAD_Banner", "The banner container object is null by topOn.");
         GameAdLoadListener listener = this.owner.loadListener;
         if (listener != null) {
            listener.onAdFailedToLoad(-140, "The banner container object is null.");
         }
         this.owner.state = 4;
      }
   }
}
