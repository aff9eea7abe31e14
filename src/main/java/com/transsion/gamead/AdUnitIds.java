/*
 * Static getters that return each ad format's unit id straight from AdSdkHolder.config, with no
 * caching or defaults; checkPrecondition treats a null or empty result as an unset id and fails
 * with -80.
 */
package com.transsion.gamead;

/**
 * Reads the ad unit ids from the SDK configuration.
 */
public abstract class AdUnitIds {
    public static String getNativeUnitId() {
        return AdSdkHolder.config.nativeUnitId;
    }

    public static String getInterstitialUnitId() {
        return AdSdkHolder.config.interstitialUnitId;
    }

    public static String getBannerUnitId() {
        return AdSdkHolder.config.bannerUnitId;
    }

    public static String getRewardedUnitId() {
        return AdSdkHolder.config.rewardUnitId;
    }

    public static String getOpenUnitId() {
        return AdSdkHolder.config.appOpenUnitId;
    }
}
