/*
 * Fixes the name, log tag and analytics for app-open controllers; the final overrides stop
 * subclasses from changing them, and each instance owns its own AppOpenEvent.
 */
package com.transsion.gamead.proguard;

/**
 * Base of the app open controllers.
 */
public abstract class AppOpenAd2 extends AbstractAdController {

    public final AppOpenEvent analyticsBuilder = new AppOpenEvent();

    @Override
    public final String getAdName() {
        return "Open";
    }

    @Override
    public final String getLogTag() {
        return "GAD_Open";
    }

    @Override
    public final AdAnalyticsBuilder getAnalytics() {
        return analyticsBuilder;
    }
}
