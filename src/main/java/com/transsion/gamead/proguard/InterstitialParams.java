package com.transsion.gamead.proguard;

import android.text.TextUtils;

public final class InterstitialParams extends AdAnalyticsBuilder {
    public InterstitialParams(String planId, String adVersion) {
        this.bundle.putString("target", "interstitial");
        // The value key is left out entirely when the plan id is null or empty.
        if (!TextUtils.isEmpty(planId)) {
            this.bundle.putString("value", planId);
        }
        this.bundle.putInt("version_type", 2);
        this.bundle.putString("source", "ps");
        this.bundle.putString("psAdVer", adVersion);
    }
}
