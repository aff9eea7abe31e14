/*
 * Builds, loads and tears down a TBannerView banner inside the inherited bannerView container.
 * show creates the view, attaches an HsBannerListener through the request body, picks the banner
 * type from bannerStyle, adds the view to the container and then loads it. doLoad reloads the
 * existing view, and releaseAd detaches the listener and destroys the view. HsBannerListener reads
 * gson and the inherited analytics from this adapter.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.hisavana.common.bean.TAdRequestBody;
import com.hisavana.mediation.ad.TBannerView;
import com.transsion.game.analytics.AnalyticsTracker;

public final class BannerAdapter extends BannerAdController {
    private static final String LOG_TAG = "GAD_Banner";

    /**
     * Null until show runs and again after releaseAd; doLoad and getContainer depend on it, so
     * getContainer returns null in those states.
     */
    public TBannerView hsBannerView;

    public TAdRequestBody requestBody;

    /**
     * Shared with HsBannerListener, which turns each callback's AdditionalInfo into JSON with it.
     */
    public final Gson gson = new Gson();

    @Override
    public final void show(Activity activity) {
        hsBannerView = new TBannerView(activity);
        hsBannerView.setAdSize(0);
        hsBannerView.setAdUnitId(bannerUnitId);
        requestBody = new TAdRequestBody.AdRequestBodyBuild()
                .setAdditionalListener(
                        new HsBannerListener(this))
                .build();

        // bannerStyle 1 and 2 map to banner types 1 and 2; any other style, including 0, uses type
        // 0.
        if (bannerStyle == 1) {
            hsBannerView.setBannerType(1);
        } else if (bannerStyle == 2) {
            hsBannerView.setBannerType(2);
        } else {
            hsBannerView.setBannerType(0);
        }

        // The view goes into bannerView before the request body is set and loadAd runs, so loading
        // happens on a view already in the hierarchy.
        bannerView.addView(hsBannerView);
        hsBannerView.setRequestBody(requestBody);

        //[事件]hs调用load
        AnalyticsTracker.trackTrigger(analytics.callLoad().bundle);

        //加载
        hsBannerView.loadAd();
    }

    @Override
    public final void doLoad() {
        // Before show, or after releaseAd, this does nothing and no callLoad event is tracked.
        if (hsBannerView != null) {
            //[事件]hs调用load
            AnalyticsTracker.trackTrigger(analytics.callLoad().bundle);

            hsBannerView.loadAd();
        }
    }

    @Override
    public final void releaseAd() {
        GameAdLog.debug(LOG_TAG, "On banner destroy by hs.");
        if (requestBody != null) {
            // Only the ad listener slot of the request body is cleared; the requestBody field
            // itself stays set.
            requestBody.setAdListener(null);
        }

        if (hsBannerView != null) {
            hsBannerView.destroy();
            hsBannerView.removeAllViews();
            // Nulling the field makes later doLoad calls no-ops until show builds a new view.
            hsBannerView = null;
        }
    }

    @Override
    public final String getPlatformName() {
        return "hs";
    }

    @Override
    public final ViewGroup getContainer() {
        return hsBannerView;
    }
}
