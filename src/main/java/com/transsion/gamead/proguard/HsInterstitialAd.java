/*
 * Shows interstitial ads through the hs SDK's TInterstitialAd. doLoad creates a fresh SDK object
 * with an HsInterstitialListener. That listener reports load, show and close results back and
 * updates this object's loaded, isClosed and interstitialAd fields. isClosed keeps a new load from
 * starting while an ad is on screen.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;

import com.google.gson.Gson;
import com.hisavana.common.bean.TAdRequestBody;
import com.hisavana.mediation.ad.TInterstitialAd;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdUnitIds;

public final class HsInterstitialAd extends InterstitialAd2 {

    public TInterstitialAd interstitialAd;
    public final Gson gson = new Gson();
    /**
     * Starts true so the first load is allowed. show sets it false, and it becomes true again on
     * close, show error or releaseAd.
     */
    public boolean isClosed = true;

    @Override
    public final void releaseAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        isClosed = true;
        GameAdLog.debug("GAD_Interstitial", "Interstitial was destroy by hs.");
    }

    @Override
    public final String getPlatformName() {
        return "hs";
    }

    @Override
    public final boolean isReady() {
        // Uses the inherited loaded flag instead of asking the SDK. The listener sets that flag
        // true when an ad shows and false on close or show error.
        return loaded;
    }

    @Override
    public final boolean isAdReady() {
        return interstitialAd != null && interstitialAd.hasAd()&&state != 2;
    }

    @Override
    public final void doLoad() {
        // While an ad is showing, a load is refused. The load listener and analytics both receive
        // code -100, and no SDK object is created.
        if (!isClosed) {
            GameAdLog.error("GAD_Interstitial", "You should not load while ad is showing.");
            if (loadListener != null) {
                loadListener.onAdFailedToLoad(-100, "You should not load while ad is showing.");
            }
            AnalyticsTracker.trackTrigger(analyticsBuilder.userLoadFail(-100).bundle);
            return;
        }
        String adUnit = AdUnitIds.getInterstitialUnitId();
        if (checkContext()) {
            GameAdLog.debug("GAD_Interstitial", "Call load interstitial ad by hs , the ad unit = " + adUnit);
            AnalyticsTracker.trackTrigger(analyticsBuilder.callLoadWithType(loadMode).bundle);
            // Each load builds a new SDK object with the application context, replacing the
            // field's previous value.
            interstitialAd = new TInterstitialAd(context.getApplicationContext(), adUnit);
            TAdRequestBody request = new TAdRequestBody.AdRequestBodyBuild().setAdditionalListener(new HsInterstitialListener(this)).build();
            interstitialAd.setRequestBody(request);
            interstitialAd.loadAd();
        }
    }

    @Override
    public final void show(Activity activity) {
        GameAdLog.debug("GAD_Interstitial", "Call show interstitial ad by hs, the ad unit = " + AdUnitIds.getInterstitialUnitId());
        AnalyticsTracker.trackTrigger(analyticsBuilder.callShow().bundle);
        // interstitialAd must be non-null here, which isAdReady checks.
        interstitialAd.show(activity);
        // isClosed is set only after the show call. From then on, doLoad refuses until the
        // listener reports a close or a show error.
        isClosed = false;
    }

}
