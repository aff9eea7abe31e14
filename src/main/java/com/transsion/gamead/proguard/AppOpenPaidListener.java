/*
 * Reports AdMob paid events for one app open ad. Each AdValue's currency, micros value and
 * precision go into an AdValueEvent together with this ad's response id and the owner's
 * adSourceId, and the event's bundle is sent to AnalyticsTracker.
 */
package com.transsion.gamead.proguard;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdUnitIds;

public final class AppOpenPaidListener implements OnPaidEventListener {

  public final AdMobOpenAd owner;
  public final AppOpenAd appOpenAd;
  public AdValueEvent paidEventData;

  public AppOpenPaidListener(AdMobOpenAd owner, AppOpenAd appOpenAd) {
    this.owner = owner;
    this.appOpenAd = appOpenAd;
  }

  @Override
  public final void onPaidEvent(AdValue adValue) {
    String currencyCode = adValue.getCurrencyCode();
    long valueMicros = adValue.getValueMicros();
    int precisionType = adValue.getPrecisionType();
    // The event is created on the first paid event and reused, so later values overwrite the
    // details in the same bundle.
    if (paidEventData == null) {
      paidEventData = new AdValueEvent("appOpen", AdUnitIds.getNativeUnitId());
    }
    // Refreshes the owner's responseId from this listener's own ad before the event is filled.
    owner.responseId = appOpenAd.getResponseInfo().getResponseId();
    paidEventData.setAdValueDetails(currencyCode, valueMicros, precisionType, owner.responseId, owner.adSourceId);
    AnalyticsTracker.trackTrigger(paidEventData.bundle);
  }
}
