/*
 * Records revenue for one rewarded interstitial ad. Each paid event reads the currency, micro
 * value and precision, and creates the AdValueEvent once with the configured unit id. It copies
 * the ad's response id onto the controller, fills the event with that and controller.adSourceId,
 * then tracks its bundle.
 */
package com.transsion.gamead.proguard;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdSdkHolder;

public final class RewardedPaidEventListener implements OnPaidEventListener {

    public final RewardInterstitialController controller;
    public final RewardedInterstitialAd rewardedAd;
    public AdValueEvent revenueTracker;

    public RewardedPaidEventListener(RewardInterstitialController controller, RewardedInterstitialAd rewardedAd) {
        this.controller = controller;
        this.rewardedAd = rewardedAd;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        String currencyCode = adValue.getCurrencyCode();
        long valueMicros = adValue.getValueMicros();
        int precisionType = adValue.getPrecisionType();
        // Created on the first paid event and reused, so each later event overwrites the same
        // bundle.
        if (revenueTracker == null) {
            revenueTracker = new AdValueEvent("rewardInterstitial", AdSdkHolder.config.rewardInterstitialUnitId);
        }
        // The response id comes from the ad bound at construction, not from controller.rewardedAd,
        // which may since have changed.
        controller.responseId = rewardedAd.getResponseInfo().getResponseId();
        revenueTracker.setAdValueDetails(currencyCode, valueMicros, precisionType,
                controller.adSourceId, controller.responseId);
        AnalyticsTracker.trackTrigger(revenueTracker.bundle);
    }
}
