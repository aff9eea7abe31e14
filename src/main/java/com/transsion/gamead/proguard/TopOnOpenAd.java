/*
 * Shows a TopOn splash ad as the app-open ad. setLoadListener creates the TopOnOpenAdListener,
 * which doLoad passes into a new ATSplashAd before loading. show places a full-screen container
 * over the activity's content and shows the splash ad in it. releaseAd clears both the ad and the
 * listener, so setLoadListener must run again before the next load.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.splashad.api.ATSplashAd;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdUnitIds;
import com.transsion.gamead.GameAdLoadListener;

public final class TopOnOpenAd extends AppOpenAd2 {

    public ATSplashAd splashAd;
    public TopOnOpenAdListener listener;

    @Override
    public final boolean isAdReady() {
        return splashAd != null && splashAd.isAdReady();
    }

    @Override
    public final void setLoadListener(GameAdLoadListener listener) {
        this.loadListener = listener;
        // doLoad hands this listener to the SDK. Until this runs, and after releaseAd, the splash
        // ad would be created with a null listener.
        this.listener = new TopOnOpenAdListener(this);
    }

    @Override
    public final void show(Activity activity) {
        GameAdLog.debug("GAD_Open", "Call show open ad by top on.");
        AnalyticsTracker.trackTrigger(analyticsBuilder.callShow().bundle);
        // Each show adds a new match-parent container on top of the activity's existing content.
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // splashAd must be non-null here, which isAdReady checks.
        splashAd.show(activity, container);
    }

    @Override
    public final void releaseAd() {
        if (splashAd != null) {
            // The SDK listener is detached before the ad is dropped, so the released ad no longer
            // calls back.
            splashAd.setAdListener(null);
            splashAd = null;
        }
        listener = null;
    }

    @Override
    public final String getPlatformName() {
        return "TopOn";
    }

    @Override
    public final void doLoad() {
        if (!checkContext()) {
            return;
        }
        String adUnitId = AdUnitIds.getOpenUnitId();
        GameAdLog.debug("GAD_Open", "Call load open ad by top on , ad unit id = " + adUnitId);
        AnalyticsTracker.trackTrigger(analyticsBuilder.callLoadWithType(loadMode).bundle);
        // Each load creates a new ATSplashAd, replacing the previous one.
        splashAd = new ATSplashAd(context, adUnitId, this.listener);
        splashAd.loadAd();
    }
}
