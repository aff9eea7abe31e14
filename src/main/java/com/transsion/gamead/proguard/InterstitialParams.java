package com.transsion.gamead.proguard;

import android.text.TextUtils;

public final class InterstitialParams extends AdAnalyticsBuilder {
    public InterstitialParams(String ad_unit_id, String adVersion) {
        this.bundle.putString("target", "interstitial");
        // The value key is left out entirely when the ad unit id is null or empty.
        if (!TextUtils.isEmpty(ad_unit_id)) {
            this.bundle.putString("value", ad_unit_id);
        }
        this.bundle.putInt("version_type", 2);
        this.bundle.putString("source", "ps");
        this.bundle.putString("psAdVer", adVersion);
    }
}
