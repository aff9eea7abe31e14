/*
 * Fixes the name, log tag and analytics for interstitial controllers; subclasses must implement
 * isReady and manage the loaded flag, which this base class never touches.
 */
package com.transsion.gamead.proguard;

/**
 * Base of the interstitial controllers. loaded is true while an ad is showing.
 */
public abstract class InterstitialAd2 extends AbstractAdController {

    public final InterstitialEvent analyticsBuilder = new InterstitialEvent();

    public boolean loaded;

    /** True while an ad is showing. */
    public abstract boolean isReady();

    @Override
    public final String getAdName() {
        return "Interstitial";
    }

    @Override
    public final String getLogTag() {
        return "GAD_Interstitial";
    }

    @Override
    public final AdAnalyticsBuilder getAnalytics() {
        return analyticsBuilder;
    }
}
