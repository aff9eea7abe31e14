/*
 * Prefills rewarded-interstitial analytics bundles with their target, and with the unit id read
 * from the shared SDK config when the object is constructed.
 */
package com.transsion.gamead.proguard;

import com.transsion.gamead.AdSdkHolder;

public final class RewardInterstitialParams extends AdAnalyticsBuilder {
    public RewardInterstitialParams() {
        this.bundle.putString("target", "rewardInterstitial");
        this.bundle.putString("value", AdSdkHolder.config.rewardInterstitialUnitId);
    }
}
