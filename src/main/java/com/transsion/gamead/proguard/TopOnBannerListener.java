/*
 * Receives TopOn banner callbacks for the banner reached through its BannerDrawTask. Shows,
 * refreshes, clicks and closes set the banner state to 3, and a failed auto-refresh sets it to 4.
 * Each event is passed on to the banner: load results go through its own handlers, shows through
 * TopOnBannerAd.reportShow, and clicks as a click event plus onAdOpened.
 */
package com.transsion.gamead.proguard;

import android.os.SystemClock;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.transsion.game.analytics.AnalyticsTracker;

public final class TopOnBannerListener implements ATBannerListener {
   public final BannerDrawTask owner;

   public TopOnBannerListener(BannerDrawTask bannerDrawTask) {
      this.owner = bannerDrawTask;
   }

   public final void onBannerFailed(AdError adError) {
      // The error code arrives as a string; -100 stays when it does not parse as an int.
      int errorCode = -100;
      try {
         // For example, the code "4001" yields 4001, and a non-numeric code yields -100.
         errorCode = Integer.parseInt(adError.getCode());
      } catch (NumberFormatException ignored) {
      }
      this.owner.owner.onBannerLoadFailed(errorCode, adError.getDesc());
   }

   public final void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
      this.owner.owner.state = 3;
      GameAdLog.debug("GAD_Banner", "On banner auto refreshed by top on.");
      // The network firm id becomes the ad source id as a decimal string.
      String adSourceId = "" + atAdInfo.getNetworkFirmId();

      TopOnBannerAd.reportShow(this.owner.owner, adSourceId);
   }

   public final void onBannerAutoRefreshFail(AdError adError) {
      this.owner.owner.state = 4;
      GameAdLog.error("GAD_Banner", "On banner auto refresh fail ,the error code = " + adError.getCode() + ", the message = " + adError.getDesc());
   }

   public final void onBannerClose(ATAdInfo atAdInfo) {
      TopOnBannerAd bannerAd = this.owner.owner;
      bannerAd.state = 3;
      bannerAd.onBannerClosed();
   }

   public final void onBannerClicked(ATAdInfo atAdInfo) {
      // The click time uses the same elapsedRealtime clock as native ad clicks.
      GameAdHolder.lifecycleTracker.lastClickTime = SystemClock.elapsedRealtime();
      TopOnBannerAd bannerAd = this.owner.owner;
      bannerAd.state = 3;
      GameAdLog.debug("GAD_Banner", "On banner clicked by top on");
      AnalyticsTracker.trackTrigger(bannerAd.analytics.click().bundle);
      if (bannerAd.getBannerListener() != null) {
         bannerAd.getBannerListener().onAdOpened();
      }

   }

   public final void onBannerShow(ATAdInfo atAdInfo) {
      this.owner.owner.state = 3;
      GameAdLog.debug("GAD_Banner", "On banner show by top on.");
      String adSourceId = "";
      // A missing ad info leaves the ad source id empty.
      if (atAdInfo != null) {
         adSourceId = ""+ atAdInfo.getNetworkFirmId();
      }

      TopOnBannerAd.reportShow(this.owner.owner, adSourceId);
   }

   public final void onBannerLoaded() {
      this.owner.owner.onBannerLoaded();
   }
}
