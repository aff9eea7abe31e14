/*
 * Turns the full-screen events of an AdMob app open ad into analytics events, show listener calls
 * and state changes on the owning AdMobOpenAd. When owner.appOpenAd is still set, each event uses
 * the analytics builder variant tagged with the response id. A dismissal clears the ad, tells the
 * listener and starts the next load. A failed show clears the ad without reloading. A successful
 * show saves the response id and ad source id on the owner for later events.
 */
package com.transsion.gamead.proguard;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.GameAdShowListener;

public final class AppOpenAdCallback extends FullScreenContentCallback {

  /**
   * Shared with the load and paid-event callbacks, which read and write the same appOpenAd,
   * responseId and adSourceId fields.
   */
  public final AdMobOpenAd owner;

  public AppOpenAdCallback(AdMobOpenAd owner) {
    this.owner = owner;
  }

  /**
   * Called when fullscreen content is dismissed.
   */
  @Override
  public final void onAdDismissedFullScreenContent() {
    super.onAdDismissedFullScreenContent();
    GameAdLog.verbose("GAD_Open", "On close open ad by admob.");
    // The response id is read here, before appOpenAd is cleared below.
    if (owner.appOpenAd != null) {
      AnalyticsTracker.trackTrigger(
          owner.analyticsBuilder.closeWithId(owner.appOpenAd.getResponseInfo().getResponseId())
              .bundle);
    } else {
      AnalyticsTracker.trackTrigger(owner.analyticsBuilder.close().bundle);
    }

    // The spent ad is dropped before onClose and loadNextAd run, so both see appOpenAd as null.
    owner.appOpenAd = null;
    GameAdShowListener listener = owner.showListener;
    if (listener != null) {
      listener.onClose();
    }

    // The next ad is requested only after the listener has handled the close.
    owner.loadNextAd();
  }

  /**
   * Called when fullscreen content failed to show.
   */
  @Override
  public final void onAdFailedToShowFullScreenContent(AdError adError) {
    super.onAdFailedToShowFullScreenContent(adError);
    GameAdLog.error("GAD_Open",
        "On open ad failed to show by admob. The error code = " + adError.getCode()
            + ", the error message = " + adError.getMessage());
    if (owner.appOpenAd != null) {
      AnalyticsTracker.trackTrigger(
          owner.analyticsBuilder.showFailedWithId(adError.getCode(), adError.getMessage(),
              owner.appOpenAd.getResponseInfo().getResponseId()).bundle);
      // The ad that failed to show is dropped, and unlike dismissal no new load is started here.
      owner.appOpenAd = null;
    } else {
      AnalyticsTracker.trackTrigger(
          owner.analyticsBuilder.showFailed(adError.getCode(), adError.getMessage()).bundle);
    }

    GameAdShowListener listener = owner.showListener;
    if (listener != null) {
      listener.onShowFailed(adError.getCode(), adError.getMessage());
    }
  }

  /**
   * Called when fullscreen content is shown.
   */
  @Override
  public final void onAdShowedFullScreenContent() {
    super.onAdShowedFullScreenContent();
    // The listener hears onShow before the ids are captured and the analytics event is sent.
    GameAdShowListener listener = owner.showListener;
    if (listener != null) {
      listener.onShow();
    }

    GameAdLog.verbose("GAD_Open", "On open ad show by admob.");
    if (owner.appOpenAd != null) {
      ResponseInfo responseInfo = owner.appOpenAd.getResponseInfo();
      // These ids stay on the owner. If there is no loaded adapter info, adSourceId keeps its
      // earlier value.
      owner.responseId = responseInfo.getResponseId();
      AdapterResponseInfo adapterInfo = responseInfo.getLoadedAdapterResponseInfo();
      if (adapterInfo != null) {
        owner.adSourceId = adapterInfo.getAdSourceId();
      }
    }
    // Sent even when appOpenAd is null, with whatever ids the owner still holds.
    AnalyticsTracker.trackTrigger(
        owner.analyticsBuilder.showSuccessWithIds(owner.adSourceId, owner.responseId).bundle);
  }

  @Override
  public final void onAdImpression() {
    super.onAdImpression();
    GameAdLog.debug("GAD_Open", "On open ad impression by admob.");
    GameAdShowListener listener = owner.showListener;
    if (listener != null) {
      listener.onAdImpression();
    }
  }

  @Override
  public final void onAdClicked() {
    super.onAdClicked();
    GameAdLog.verbose("GAD_Open", "On click open ad by admob.");
    // Clicks use the id-tagged event while the ad is held and the plain click event otherwise,
    // then notify the listener.
    if (owner.appOpenAd != null) {
      AnalyticsTracker.trackTrigger(
          owner.analyticsBuilder.clickWithId(owner.appOpenAd.getResponseInfo().getResponseId())
              .bundle);
    } else {
      AnalyticsTracker.trackTrigger(owner.analyticsBuilder.click().bundle);
    }
    GameAdShowListener listener = owner.showListener;
    if (listener != null) {
      listener.onClick();
    }
  }
}
