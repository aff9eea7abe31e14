package com.transsion.gamead.proguard;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.transsion.game.analytics.AnalyticsTracker;

import java.util.Date;

/**
 * Receives AdMob app open load results and records them on the manager.
 */
public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

  public final AdMobOpenAd owner;

  public AppOpenLoadCallback(AdMobOpenAd owner) {
    this.owner = owner;
  }

  /**
   * Called when an app open ad has loaded.
   *
   * @param ad the loaded app open ad.
   */
  @Override
  public final void onAdLoaded(AppOpenAd ad) {
    // The load time is recorded in wall-clock milliseconds. The ad is held before the listener
    // hears of it, and a destroy in onLoadSuccess drops it again.
    owner.loadTimeMillis = (new Date()).getTime();
    owner.appOpenAd = ad;
    owner.onLoadSuccess();
    if (ad != null) {
      // Each loaded ad gets its own paid listener, tied to that instance.
      ad.setOnPaidEventListener(new AppOpenPaidListener(owner, ad));
    }
    AnalyticsTracker.trackTrigger(owner.analyticsBuilder.loadSuccessWithId(owner.loadMode,
        ad.getResponseInfo().getResponseId()).bundle);
  }

  /**
   * Called when an app open ad has failed to load.
   *
   * @param loadAdError the error.
   */
  @Override
  public final void onAdFailedToLoad(LoadAdError loadAdError) {
    int errorCode = loadAdError.getCode();
    String errorMessage = loadAdError.getMessage();
    GameAdLog.error("GAD_Open",
        "On load open error by admob , the error code = " + errorCode + ", the error message = "
            + errorMessage);
    // A previously held ad is dropped on a failed load, and its response id is attached to the
    // failure event.
    if (owner.appOpenAd != null) {
      AnalyticsTracker.trackTrigger(
          owner.analyticsBuilder.loadFailedWithId(errorCode, errorMessage, owner.loadMode,
              owner.appOpenAd.getResponseInfo().getResponseId()).bundle);
      owner.appOpenAd = null;
    } else {
      AnalyticsTracker.trackTrigger(
          owner.analyticsBuilder.loadFailed(errorCode, errorMessage,
              owner.loadMode).bundle);
    }
    // The manager is told of the failure only after analytics.
    owner.onLoadFailed(errorCode, errorMessage);
  }
}
