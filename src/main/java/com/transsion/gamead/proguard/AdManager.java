/*
 * Eager singleton that lazily creates one controller per ad format. It chooses the implementation
 * from AdConfigHelper.getAdSource(): 1, 2 and 3 pick the hs, AdMob and TopOn variants named in the
 * log messages. Each getter caches its first non-null result in a field and returns it on later
 * calls without reading the source again, so a source change after first use has no effect. An
 * unknown source leaves the field null; the getter returns null and tries again on its next call.
 * bannerAd is held here but has no getter.
 */
package com.transsion.gamead.proguard;

import com.transsion.gamead.adconfig.AdConfigHelper;

/**
 * 管理广告对象
 */
public final class AdManager {
    public static final AdManager instance = new AdManager();

    public AppOpenAd2 openAd;
    public InterstitialAd2 interstitialAd;
    public RewardAdBase rewardAd;
    public RewardInterstitialController rewardInterstitialAd;
    public NativeAd2 nativeAd;
    public BannerAdController bannerAd;

    /**
     * Example: with source 3 the first call stores and returns an InterstitialAdapter, and every
     * later call returns that same object.
     */
    public final InterstitialAd2 getInterstitialAd() {
        if (interstitialAd != null) {
            return interstitialAd;
        }
        int source = AdConfigHelper.getAdSource();
        switch (source) {
            case 2:
                GameAdLog.debug("GAD_Interstitial", "Create interstitial ad impl by admob.");
                interstitialAd = new AdMobInterstitialAd();
                break;
            case 3:
                GameAdLog.debug("GAD_Interstitial", "Create interstitial ad impl by top on.");
                interstitialAd = new InterstitialAdapter();
                break;
            case 1:
                GameAdLog.debug("GAD_Interstitial", "Create interstitial ad impl by hs.");
                interstitialAd = new HsInterstitialAd();
                break;
            default:
                break;
        }
        return interstitialAd;
    }

    /**
     * The field is typed NativeAd2 but is returned as NativeAdApi, and no creation is logged.
     */
    public final NativeAdApi getNativeAd() {
        if (nativeAd != null) {
            return nativeAd;
        }
        int source = AdConfigHelper.getAdSource();
        switch (source) {
            case 1:
                nativeAd = new NativeAdController();
                break;
            case 2:
                nativeAd = new NativeAdAdapter();
                break;
            case 3:
                nativeAd = new TopOnNativeAdLoader();
                break;
            default:
                break;
        }
        return nativeAd;
    }

    /** 获取APP OPEN 对象 */
    public final AppOpenAd2 getOpenAd() {
        if (openAd != null) {
            return openAd;
        }
        int source = AdConfigHelper.getAdSource();
        switch (source) {
            case 1:
                GameAdLog.debug("GAD_Open", "Create open ad impl by hs.");
                openAd = new HsOpenAd();
                break;
            case 2:
                GameAdLog.debug("GAD_Open", "Create open ad impl by admob.");
                openAd = new AdMobOpenAd();
                break;
            case 3:
                GameAdLog.debug("GAD_Open", "Create open ad impl by top on.");
                openAd = new TopOnOpenAd();
                break;
            default:
                break;
        }
        return openAd;
    }

    public final RewardAdBase getRewardAd() {
        if (rewardAd != null) {
            return rewardAd;
        }
        int source = AdConfigHelper.getAdSource();
        switch (source) {
            case 1:
                GameAdLog.debug("GAD_Reward", "Create reward ad impl by hs.");
                rewardAd = new HsRewardAdController();
                break;
            case 2:
                GameAdLog.debug("GAD_Reward", "Create reward ad impl by admob.");
                rewardAd = new AdMobRewardAd();
                break;
            case 3:
                GameAdLog.debug("GAD_Reward", "Create reward ad impl by top on.");
                rewardAd = new TopOnRewardAd();
                break;
            default:
                break;
        }
        return rewardAd;
    }

    /**
     * Only source 2 creates a controller. For sources 1 and 3, this always returns null.
     */
    public final RewardInterstitialController getRewardInterstitialAd() {
        if (rewardInterstitialAd != null) {
            return rewardInterstitialAd;
        }
        int source = AdConfigHelper.getAdSource();
        switch (source) {
            case 1:
                break;
            case 2:
                GameAdLog.debug("GAD_RewardInterstitial", "Create reward interstitial ad impl by admob.");
                rewardInterstitialAd = new RewardInterstitialController();
                break;
            case 3:
                break;
            default:
                break;
        }
        return rewardInterstitialAd;
    }
}
