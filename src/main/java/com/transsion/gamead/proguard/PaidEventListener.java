/*
 * Tracks each AdMob paid event for one interstitial. It reads the currency, micros value and
 * precision, stores the ad's response ID on the manager, and sends an AdValueEvent bundle that
 * also carries the manager's current adSourceId.
 */
package com.transsion.gamead.proguard;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdUnitIds;

public final class PaidEventListener implements OnPaidEventListener {

    public final InterstitialAd interstitialAd;
    public final AdMobInterstitialAd manager;
    public AdValueEvent paidTracker;

    public PaidEventListener(AdMobInterstitialAd manager, InterstitialAd interstitialAd) {
        this.manager = manager;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        String currencyCode = adValue.getCurrencyCode();
        long valueMicros = adValue.getValueMicros();
        int precisionType = adValue.getPrecisionType();

        // Created on the first paid event and reused afterwards, so the interstitial unit ID is
        // read only at that first event.
        if (paidTracker == null) {
            paidTracker = new AdValueEvent("interstitial", AdUnitIds.getInterstitialUnitId());
        }

        String responseId = interstitialAd.getResponseInfo().getResponseId();
        // Also stores the response ID on the manager. adSourceId is sent as it stands on the
        // manager at this moment.
        manager.responseId = responseId;

        paidTracker.setAdValueDetails(currencyCode, valueMicros, precisionType, manager.responseId, manager.adSourceId);
        AnalyticsTracker.trackTrigger(paidTracker.bundle);
    }
}
