/*
 * Reports AdMob paid-impression revenue for one rewarded ad to analytics. Each paid event reads
 * the currency, micros value and precision from the AdValue, stores the ad's response id on the
 * owning AdMobRewardAd, and sends a revenue bundle tagged with that id and the owner's adSourceId.
 */
package com.transsion.gamead.proguard;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdUnitIds;

public final class AdMobPaidEventListener implements OnPaidEventListener {
    public AdValueEvent eventBuilder;
    public final AdMobRewardAd owner;
    public final RewardedAd rewardedAd;

    public AdMobPaidEventListener(AdMobRewardAd owner, RewardedAd rewardedAd) {
        this.owner = owner;
        this.rewardedAd = rewardedAd;
    }

    @Override // com.google.android.gms.ads.OnPaidEventListener
    public final void onPaidEvent(AdValue adValue) {
        String currency = adValue.getCurrencyCode();
        long valueMicros = adValue.getValueMicros();
        int precisionType = adValue.getPrecisionType();
        // The event object is built on the first paid event and reused by every later event on
        // this listener.
        if (this.eventBuilder == null) {
            this.eventBuilder = new AdValueEvent("reward", AdUnitIds.getRewardedUnitId());
        }
        // The response id is kept on the owner as well as sent.
        this.owner.responseId = this.rewardedAd.getResponseInfo().getResponseId();
        this.eventBuilder.setAdValueDetails(currency, valueMicros, precisionType, this.owner.responseId, this.owner.adSourceId);
        AnalyticsTracker.trackTrigger(this.eventBuilder.bundle);
    }
}
