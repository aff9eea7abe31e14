/*
 * Analytics event with target "interstitial". Its value defaults to the current interstitial ad
 * unit id or takes a caller-given value.
 */
package com.transsion.gamead.proguard;

import com.transsion.gamead.AdUnitIds;

public final class InterstitialEvent extends AdAnalyticsBuilder {

    public InterstitialEvent() {
        this.bundle.putString("target", "interstitial");
        this.bundle.putString("value", AdUnitIds.getInterstitialUnitId());
    }

    public InterstitialEvent(String value) {
        this.bundle.putString("target", "interstitial");
        this.bundle.putString("value", value);
    }
}
