package com.transsion.gamead.proguard;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.transsion.game.analytics.AnalyticsTracker;

import java.util.Date;

/**
 * Receives AdMob app open load results and records them on the manager.
 */
public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

  public final AdMobOpenAd appOpenManager;

  public AppOpenLoadCallback(AdMobOpenAd appOpenManager) {
    this.appOpenManager = appOpenManager;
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
    appOpenManager.loadTimeMillis = (new Date()).getTime();
    appOpenManager.appOpenAd = ad;
    appOpenManager.onLoadSuccess();
    if (ad != null) {
      // Each loaded ad gets its own paid listener, tied to that instance.
      ad.setOnPaidEventListener(new AppOpenPaidListener(appOpenManager, ad));
    }
    AnalyticsTracker.trackTrigger(appOpenManager.loader.loadSuccessWithId(appOpenManager.loadMode,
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
    if (appOpenManager.appOpenAd != null) {
      AnalyticsTracker.trackTrigger(
          appOpenManager.loader.loadFailedWithId(errorCode, errorMessage, appOpenManager.loadMode,
              appOpenManager.appOpenAd.getResponseInfo().getResponseId()).bundle);
      appOpenManager.appOpenAd = null;
    } else {
      AnalyticsTracker.trackTrigger(
          appOpenManager.loader.loadFailed(errorCode, errorMessage,
              appOpenManager.loadMode).bundle);
    }
    // The manager is told of the failure only after analytics.
    appOpenManager.onLoadFailed(errorCode, errorMessage);
  }
}
