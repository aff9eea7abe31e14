package com.transsion.gamead.proguard;

import com.transsion.gamead.AdSdkHolder;

public final class RewardInterstitialParams extends AdAnalyticsBuilder {
    public RewardInterstitialParams() {
        this.bundle.putString("target", "rewardInterstitial");
        // Here value holds the configured ad version, not an ad unit id.
        this.bundle.putString("value", AdSdkHolder.config.adVersion);
    }
}
