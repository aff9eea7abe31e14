/*
 * Wraps an AdMob app-open ad. doLoad requests an ad for the open ad unit and passes the result to
 * an AppOpenLoadCallback built around this object. show attaches an AppOpenAdCallback and displays
 * the held ad. releaseAd detaches that callback. isAdReady decides whether the held ad may still
 * be shown, based on loadTimeMillis.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdUnitIds;

import java.util.Date;

/**
 * AdMob app-open ad. adSourceId stays "-1" until an ad source id is stored.
 */
public final class AdMobOpenAd extends AppOpenAd2 {

    public AppOpenAd appOpenAd;
    public long loadTimeMillis = 0;
    public String responseId = "";
    public String adSourceId = "-1";


    @Override
    public final boolean isAdReady() {
        // A loaded ad is treated as stale after four hours.
        if (appOpenAd == null || new Date().getTime() - this.loadTimeMillis >= 3600000L * 4) {
            // Dropping the stale ad makes every later call return false until a new ad is stored.
            this.appOpenAd = null;
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final void releaseAd() {
        GameAdLog.debug("GAD_Open", "On open destroy by admob.");
        if (appOpenAd != null) {
            // Removing the callback before dropping the reference stops the released ad from
            // reporting events back to this object.
            appOpenAd.setFullScreenContentCallback(null);
            appOpenAd = null;
        }
    }

    @Override
    public final void doLoad() {
        // When checkContext fails, nothing is requested and no listener or analytics call is made.
        if (!checkContext()) {
            return;
        }
        String adUnitId = AdUnitIds.getOpenUnitId();
        AdRequest request = new AdRequest.Builder().build();
        AnalyticsTracker.trackTrigger(analyticsBuilder.callLoadWithType(loadMode).bundle);
        GameAdLog.debug("GAD_Open", "Call load open ad by admob, the ad unit = " + adUnitId);
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenLoadCallback(this);
        AppOpenAd.load(context, adUnitId, request, loadCallback);
    }

    @Override
    public final void show(Activity activity) {
        GameAdLog.debug("GAD_Open", "Call show open by admob.");
        // Storing the application context, not the activity, means a later doLoad uses a context
        // that outlives this activity.
        context = activity.getApplicationContext();
        // appOpenAd must be non-null here; isAdReady returning true is what guarantees it.
        appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this));
        appOpenAd.show(activity);
        AnalyticsTracker.trackTrigger(analyticsBuilder.callShow().bundle);
    }

    @Override
    public final String getPlatformName() {
        return "AdMob";
    }
}
