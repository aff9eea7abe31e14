/*
 * Banner version of AbstractAdController. It fixes the name and log tag, allows 1 retry, 2 loads
 * and a 10000 ms timeout, and treats state 3 as ready. Platform subclasses report through
 * onBannerLoaded, onBannerLoadFailed and onBannerClosed, which write an analytics event to the
 * shared bundle and then run the base success or failure path. removeBanner detaches the banner
 * views from the activity's content view and drops bannerView.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdSdkHolder;
import com.transsion.gamead.GameAdBannerListener;
import com.transsion.gamead.R;
import com.transsion.gamead.impl.TGBannerView;

/**
 * 横幅广告对象
 */
public abstract class BannerAdController extends AbstractAdController {
    public final BannerEvent analytics;
    public final String bannerUnitId;
    public TGBannerView bannerView;
    public int bannerStyle = 0;

    /**
     * The unit id is read from AdSdkHolder.config once at construction. Later config changes do
     * not reach this instance or its analytics.
     */
    public BannerAdController() {
        bannerUnitId = AdSdkHolder.config.bannerUnitId;
        analytics = new BannerEvent(bannerUnitId);
    }

    @Override
    public final String getAdName() {
        return "Banner";
    }

    @Override
    public final String getLogTag() {
        return "GAD_Banner";
    }

    @Override
    public final int getMaxRetries() {
        return 1;
    }

    @Override
    public final int getMaxLoadCount() {
        return 2;
    }

    @Override
    public final long getTimeout() {
        return 1000 * 10L;
    }

    @Override
    public final AdAnalyticsBuilder getAnalytics() {
        return analytics;
    }

    /**
     * Ready means state 3 only; no age check is made.
     */
    @Override
    public final boolean isAdReady() {
        return state == 3;
    }

    /**
     * releaseAd runs only when the subclass returns a container. With a null activity, only that
     * step runs before bannerView is cleared. Otherwise both the view with id banner_ad_container
     * and bannerView are removed from the content view.
     */
    public final void removeBanner(Activity activity) {
        ViewGroup container = getContainer();
        if (container != null) {
            GameAdLog.debug("GAD_Banner", "Remove banner view.");
            releaseAd();
            if (bannerView != null) {
                bannerView.removeView(container);
            }
        }
        if (activity != null) {

            ViewGroup parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);

            if (parent != null) {
                View viewToRemove = parent.findViewById(R.id.banner_ad_container);
                if (viewToRemove != null) {
                    parent.removeView(viewToRemove);
                }
                if (bannerView != null) {
                    parent.removeView(bannerView);
                }
            }
        }
        bannerView = null;
    }

    /**
     * Returns null when the load listener is not a GameAdBannerListener, so close events reach no
     * listener.
     */
    public final GameAdBannerListener getBannerListener() {
        if (loadListener instanceof GameAdBannerListener) {
            return (GameAdBannerListener) loadListener;
        }
        return null;
    }

    /**
     * Tracks a load event with result 1 and cleared error and id fields before running the base
     * success path.
     */
    public final void onBannerLoaded() {
        analytics.bundle.putString("action", "load");
        analytics.bundle.putInt("result", 1);
        analytics.bundle.remove("code");
        analytics.bundle.remove("msg");
        analytics.bundle.remove("adSourceId");
        analytics.bundle.remove("hsInfo");
        analytics.bundle.remove("responseId");
        AnalyticsTracker.trackTrigger(analytics.bundle);
        onLoadSuccess();
    }

    public final void onBannerClosed() {
        GameAdLog.debug("GAD_Banner", "On banner closed " + getPlatformName());
        AnalyticsTracker.trackTrigger(analytics.close().bundle);
        if (getBannerListener() != null) {
            getBannerListener().onAdClosed();
        }
    }

    /**
     * The error code and message go into the event before onLoadFailed. onLoadFailed may schedule
     * a retry instead of telling the listener.
     */
    public final void onBannerLoadFailed(int errorCode, String errorMsg) {
        GameAdLog.error("GAD_Banner",
                "On " + getPlatformName() + " banner fail to load , the code = "
                        + errorCode + ",the message = " + errorMsg);
        analytics.bundle.putString("action", "load");
        analytics.bundle.putInt("result", 0);
        analytics.bundle.putInt("code", errorCode);
        analytics.bundle.putString("msg", errorMsg);
        analytics.bundle.remove("adSourceId");
        analytics.bundle.remove("responseId");
        analytics.bundle.remove("hsInfo");
        AnalyticsTracker.trackTrigger(analytics.bundle);
        onLoadFailed(errorCode, errorMsg);
    }

    public abstract ViewGroup getContainer();
}
