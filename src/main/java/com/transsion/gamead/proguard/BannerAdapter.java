package com.transsion.gamead.proguard;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.hisavana.common.bean.TAdRequestBody;
import com.hisavana.mediation.ad.TBannerView;
import com.transsion.game.analytics.AnalyticsTracker;

public final class BannerAdapter extends BannerAdController {
    private static final String LOG_TAG = "GAD_Banner";

    public TBannerView bannerView3;

    public TAdRequestBody requestBody;

    public final Gson gson = new Gson();

    @Override
    public final void show(Activity activity) {
        // Every show builds a fresh banner view and request body with a new listener bound to this
        // adapter.
        bannerView3 = new TBannerView(activity);
        bannerView3.setAdSize(0);
        bannerView3.setAdUnitId(bannerUnitId);
        requestBody = new TAdRequestBody.AdRequestBodyBuild()
                .setAdditionalListener(
                        new HsBannerListener(this))
                .build();

        // adViewCount 1 and 2 map to banner types 1 and 2; any other count, including 0, uses type
        // 0.
        if (adViewCount == 1) {
            bannerView3.setBannerType(1);
        } else if (adViewCount == 2) {
            bannerView3.setBannerType(2);
        } else {
            bannerView3.setBannerType(0);
        }

        bannerView.addView(bannerView3);
        // The request body carrying the listener is set before loadAd, so load callbacks reach
        // HsBannerListener.
        bannerView3.setRequestBody(requestBody);

        //[事件]hs调用load
        AnalyticsTracker.trackTrigger(analytics.callLoad().bundle);

        //加载
        bannerView3.loadAd();
    }

    @Override
    public final void doLoad() {
        // Reloading needs a view from an earlier show; otherwise nothing is loaded and no event is
        // tracked.
        if (bannerView3 != null) {
            //[事件]hs调用load
            AnalyticsTracker.trackTrigger(analytics.callLoad().bundle);

            bannerView3.loadAd();
        }
    }

    @Override
    public final void releaseAd() {
        GameAdLog.debug(LOG_TAG, "On banner destroy by hs.");
        if (requestBody != null) {
            requestBody.setAdListener(null);
        }

        // The view is destroyed before its children are removed and the reference is dropped.
        if (bannerView3 != null) {
            bannerView3.destroy();
            bannerView3.removeAllViews();
            bannerView3 = null;
        }
    }

    @Override
    public final String getPlatformName() {
        return "hs";
    }

    @Override
    public final ViewGroup getContainer() {
        // Null before the first show and after releaseAd.
        return bannerView3;
    }
}
