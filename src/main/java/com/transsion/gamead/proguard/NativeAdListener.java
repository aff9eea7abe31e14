/*
 * Receives hisavana callbacks for a native ad owned by a NativeAdController. Each callback becomes
 * an AnalyticsTracker event built with the controller's analyticsBuilder, and most events carry
 * the AdditionalInfo serialised to JSON by the controller's Gson. Load outcomes are passed on to
 * the controller's onLoadSuccess or onLoadFailed. Impression, click and close reach the show
 * listener when one is set. Clicks also record the time on the shared lifecycle tracker.
 */
package com.transsion.gamead.proguard;

import android.os.SystemClock;

import com.hisavana.common.bean.AdditionalInfo;
import com.hisavana.common.bean.TAdErrorCode;
import com.hisavana.common.bean.TAdNativeInfo;
import com.hisavana.common.interfacz.TAdditionalListener;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.GameAdShowListener;

public final class NativeAdListener extends TAdditionalListener {

  public final NativeAdController nativeAdManager;

  public NativeAdListener(NativeAdController nativeAdManager) {
    this.nativeAdManager = nativeAdManager;
  }

  @Override
  public final void onLoadSuccess(AdditionalInfo adInfo) {
    super.onLoadSuccess(adInfo);
    // The controller is told of the load before the success event is sent, and the event uses its
    // current loadMode.
    nativeAdManager.onLoadSuccess();
    AnalyticsTracker.trackTrigger(nativeAdManager.analyticsBuilder.loadSuccess(nativeAdManager.loadMode).bundle);
  }

  @Override
  public final void onLoadFailure(TAdErrorCode error, AdditionalInfo additionalInfo) {
    super.onLoadFailure(error, additionalInfo);
    int code = error.getErrorCode();
    String msg = error.getErrorMessage();
    GameAdLog.error("GAD_Native",
        "On load native error by hs. the error code = " + code + ", the error message = " + msg);
    // The failure is logged, tracked with the serialised info and load mode, and then passed to
    // the controller.
    AnalyticsTracker.trackTrigger(
        nativeAdManager.analyticsBuilder.loadFailedWithInfo(nativeAdManager.mGson.toJson(additionalInfo), code,
            msg, nativeAdManager.loadMode).bundle);
    nativeAdManager.onLoadFailed(code, msg);
  }

  @Override
  public final void onShow(TAdNativeInfo tAdNativeInfo, AdditionalInfo additionalInfo) {
    super.onShow(tAdNativeInfo, additionalInfo);
    // The source is turned into a string by concatenation, so a source of 7 is sent as "7".
    String sourceId = "" + additionalInfo.getSource();
    GameAdLog.debug("GAD_Native", "On show native ad by hs. The ad source = " + sourceId);
    AnalyticsTracker.trackTrigger(
        nativeAdManager.analyticsBuilder.showSuccessWithInfo(nativeAdManager.mGson.toJson(additionalInfo),
            sourceId).bundle);
    // The controller's destroyed flag is set once the ad shows.
    nativeAdManager.destroyed = true;
    GameAdShowListener listener = nativeAdManager.showListener;
    if (listener != null) {
      // The show callback reaches the listener as onAdImpression, not onShow.
      listener.onAdImpression();
    }
  }

  @Override
  public final void onShowError(TAdErrorCode error, AdditionalInfo additionalInfo) {
    super.onShowError(error, additionalInfo);
    // A null error is reported with code -1 and an empty message. The show listener is not told of
    // show errors.
    int code = -1;
    String msg = "";
    if (error != null) {
      code = error.getErrorCode();
      msg = error.getErrorMessage();
    }
    GameAdLog.error("GAD_Native",
        "On play native ad error by hs. The error code is " + code + ",error message = " + msg);
    AnalyticsTracker.trackTrigger(
        nativeAdManager.analyticsBuilder.showFailedWithInfo(nativeAdManager.mGson.toJson(additionalInfo), code,
            msg).bundle);
  }

  @Override
  public final void onShowed(AdditionalInfo adInfo) {
    // Sends a showPrice event with the info JSON and does not call the listener.
    super.onShowed(adInfo);
    GameAdLog.debug("GAD_Native", "On get ad price by hs");
    AnalyticsTracker.trackTrigger(
        nativeAdManager.analyticsBuilder.showPrice(nativeAdManager.mGson.toJson(adInfo)).bundle);
  }

  @Override
  public final void onClick(TAdNativeInfo info, AdditionalInfo adInfo) {
    super.onClick(info, adInfo);
    GameAdLog.debug("GAD_Native", "On click native ad by hs");
    // The click time is taken from elapsedRealtime, a clock that counts from boot and keeps
    // counting through deep sleep.
    GameAdHolder.lifecycleTracker.lastClickTime = SystemClock.elapsedRealtime();
    AnalyticsTracker.trackTrigger(
        nativeAdManager.analyticsBuilder.clickWithInfo(nativeAdManager.mGson.toJson(adInfo)).bundle);
    GameAdShowListener listener = nativeAdManager.showListener;
    if (listener != null) {
      listener.onClick();
    }
  }

  @Override
  public final void onClosed(int i) {
    // The int argument only goes to super and is not tracked.
    super.onClosed(i);
    GameAdLog.debug("GAD_Native", "On native ad closed by hs");
    AnalyticsTracker.trackTrigger(nativeAdManager.analyticsBuilder.close().bundle);
    GameAdShowListener listener = nativeAdManager.showListener;
    if (listener != null) {
      listener.onClose();
    }
  }


  @Override
  public final void onTrigger(AdditionalInfo info) {
    super.onTrigger(info);
    GameAdLog.debug("GAD_Native", "On trigger by hs");
    // Trigger callbacks send callLoad and callShow events, with the load mode added only for the
    // load event.
    AnalyticsTracker.trackTrigger(
        nativeAdManager.analyticsBuilder.callLoadWithInfo(nativeAdManager.loadMode,
            nativeAdManager.mGson.toJson(info)).bundle);
  }


  @Override
  public final void onTriggerShow(AdditionalInfo info) {
    super.onTriggerShow(info);
    GameAdLog.debug("GAD_Native", "On trigger show by hs");
    AnalyticsTracker.trackTrigger(
        nativeAdManager.analyticsBuilder.callShowWithInfo(nativeAdManager.mGson.toJson(info)).bundle);
  }
}
