/*
 * Loads and shows an app-open splash ad through the Hisavana mediation SDK. doLoad creates a new
 * TSplashAd with an HsOpenAdListener for load, show and click events and an OpenAdSkipListener for
 * skip and countdown end, then starts the load. isAdReady asks the SDK whether the ad holds
 * content, show renders it into a new TSplashView, and releaseAd destroys and drops it. The Gson
 * instance serialises the SDK's info objects for analytics.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;

import com.google.gson.Gson;
import com.hisavana.common.bean.TAdRequestBody;
import com.hisavana.mediation.ad.TSplashAd;
import com.hisavana.mediation.ad.TSplashView;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdUnitIds;

public final class HsOpenAd extends AppOpenAd2 {
    public final Gson gson = new Gson();
    public TSplashAd splashAd;

    @Override
    public final void doLoad() {
        if (!checkContext()) {
            return;
        }
        // The unit id comes from the native unit id getter.
        String adUnitId = AdUnitIds.getNativeUnitId();
        TAdRequestBody adRequest = new TAdRequestBody.AdRequestBodyBuild().setAdditionalListener(new HsOpenAdListener(this)).build();
        this.splashAd = new TSplashAd(this.context, adUnitId);
        this.splashAd.setRequestBody(adRequest);
        this.splashAd.setOnSkipListener(new OpenAdSkipListener(this));
        AnalyticsTracker.trackTrigger(this.analyticsBuilder.callLoadWithType(this.loadMode).bundle);
        GameAdLog.debug("GAD_Open", "Call load open ad by hs, the ad unit = " + adUnitId);
        this.splashAd.loadAd();
    }

    @Override
    public final boolean isAdReady() {
        // splashAd is null before any load, after releaseAd and after a load failure, and in each
        // of those cases this returns false.
        return this.splashAd != null && this.splashAd.hasAd();
    }

    @Override
    public final void show(Activity activity) {
        AnalyticsTracker.trackTrigger(this.analyticsBuilder.callShow().bundle);
        TSplashView splashView = new TSplashView(activity);
        // show requires a successful load, because splashAd is dereferenced without a null check.
        this.splashAd.showAd(splashView);
        GameAdLog.debug("GAD_Open", "Request call show open ad by hs.");
    }

    @Override
    public final void releaseAd() {
        GameAdLog.debug("GAD_Open", "On open destroy by hs.");
        if (this.splashAd != null) {
            this.splashAd.destroy();
            this.splashAd = null;
        }
    }

    @Override
    public final String getPlatformName() {
        return "hs";
    }
}
