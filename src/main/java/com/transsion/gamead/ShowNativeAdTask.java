/*
 * Shows the loaded native ad as an AdAction. After the precondition check passes, it takes the
 * native ad from the static instance of the other AdManager class and attaches this caller's
 * listener. A destroyed ad is reported through that listener with -90. Otherwise a FrameLayout
 * container is placed over the activity's content at the given pixel box, a callShow analytics
 * event is sent, and showIn is called.
 */
package com.transsion.gamead;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.bean.NativeAdConfig;
import com.transsion.gamead.proguard.GameAdLog;
import com.transsion.gamead.proguard.NativeAd2;
import com.transsion.gamead.proguard.NativeAdApi;

public final class ShowNativeAdTask implements AdAction {
  public final Activity activity;
  public final int x;
  public final int y;
  public final int width;
  public final int height;
  public final int styleId;
  public final GameAdShowListener listener;

  public ShowNativeAdTask(Activity activity, int x, int y, int width, int height, int styleId, GameAdShowListener listener) {
    this.activity = activity;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.styleId = styleId;
    this.listener = listener;
  }

  @Override
  public final void execute(AdManager manager) {
    GameAdLog.debug("GAD_Native", "User request to show native ad.");
    // A false result ends the task here; any failure report to the listener happens inside that
    // check.
    if (AdManager.checkPrecondition(this.activity, this.listener, null, 5, 2)) {
      NativeAdApi nativeAd = com.transsion.gamead.proguard.AdManager.instance.getNativeAd();
      // With no native ad, the task ends without calling the listener.
      if (nativeAd != null) {
        NativeAdConfig config = new NativeAdConfig(this.x, this.y, this.width, this.height, this.styleId);
        NativeAd2 nativeAdImpl = (NativeAd2) nativeAd;
        // The listener is set before the destroyed check, so the failure below reaches this
        // caller.
        nativeAdImpl.showListener = this.listener;
        if (nativeAdImpl.destroyed) {
          GameAdLog.warn("GAD_Native", "The native ad has already shown. Please reload.");
          GameAdShowListener showListener = nativeAdImpl.showListener;
          if (showListener != null) {
            showListener.onShowFailed(-90,
                    "The native ad is not ready. You should call load first or wait to loaded.");
          }
        } else if (!nativeAdImpl.checkShowable(this.activity)) {
          nativeAdImpl.context = this.activity;
          nativeAdImpl.config = config;
          nativeAdImpl.resetShowState();
          // The container is created once and reused on later shows.
          if (nativeAdImpl.container == null) {
            GameAdLog.debug("GAD_Native", "Create native ad container ");
            nativeAdImpl.container = new FrameLayout(this.activity);
            nativeAdImpl.container.setId(R.id.native_ad_container);
          }
          // Detaching first is needed because addView throws when the child still has a parent.
          nativeAdImpl.removeContainerFromParent();
          GameAdLog.debug("GAD_Native",
                  "Add native ad container into activity; x:" + config.x + ",y:" + config.y + ",width:"
                  + config.width + ",height:" + config.height);
          // The values are used as pixels with no dp conversion. For example, x 0, y 100, width
          // 300, height 250 gives a 300 by 250 box starting 100 px below the content top.
          FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(config.width, config.height);
          params.leftMargin = config.x;
          params.topMargin = config.y;
          nativeAdImpl.container.setLayoutParams(params);
          ((ViewGroup) this.activity.getWindow().getDecorView().findViewById(android.R.id.content))
                  .addView(nativeAdImpl.container);
          GameAdLog.debug("GAD_Native", "Call show native by ".concat(nativeAdImpl.getPlatformName()));
          // The analytics event is sent before showIn, so it is recorded even if the show then
          // fails.
          AnalyticsTracker.trackTrigger(nativeAdImpl.analyticsBuilder.callShow().bundle);
          nativeAdImpl.showIn(this.activity);
        }
      }
    }
  }
}
