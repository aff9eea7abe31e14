/*
 * Prefills reward-ad analytics bundles with the reward target and a unit id value. The value comes
 * from AdUnitIds by default, or from the caller in the second constructor.
 */
package com.transsion.gamead.proguard;

import com.transsion.gamead.AdUnitIds;

public final class RewardParams extends AdAnalyticsBuilder {
    public RewardParams() {
        this.bundle.putString("target", "reward");
        this.bundle.putString("value", AdUnitIds.getRewardedUnitId());
    }

    public RewardParams(String value) {
        this.bundle.putString("target", "reward");
        this.bundle.putString("value", value);
    }
}
