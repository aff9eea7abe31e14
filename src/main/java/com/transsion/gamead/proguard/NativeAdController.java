/*
 * Displays an hs native ad inside the inherited container. setLoadListener creates the TNativeAd,
 * and doLoad requests an ad with a NativeAdListener. loadNativeAd adds a TAdNativeView to the
 * container once. show binds the first available ad info into that view with a fixed template,
 * then posts a NativeAdLayoutFixer. Because show binds into mAdView, which only loadNativeAd
 * creates, loadNativeAd has to run before show.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;

import com.google.gson.Gson;
import com.hisavana.common.bean.TAdNativeInfo;
import com.hisavana.common.bean.TAdRequestBody;
import com.hisavana.mediation.ad.TAdNativeView;
import com.hisavana.mediation.ad.TNativeAd;
import com.hisavana.mediation.ad.ViewBinder;
import com.transsion.gamead.AdUnitIds;
import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.R;

import java.util.List;

/**
 * Native ad for the "hs" platform. mNativeAd is only created in setLoadListener, so that call
 * must come before doLoad and show.
 */
public final class NativeAdController extends NativeAd2 {

    public TNativeAd mNativeAd;
    public TAdNativeView mAdView;
    /**
     * The ad info currently bound to mAdView; show releases it before binding a new one, and
     * releaseAd releases it.
     */
    public TAdNativeInfo mAdInfo;
    public final Gson mGson = new Gson();

    @Override
    public final void releaseAd() {
        GameAdLog.debug("GAD_Native", "On native destroy by hs");
        if (mAdInfo != null) {
            mAdInfo.release();
            mAdInfo = null;
        }
        if (mAdView != null) {
            mAdView.release();
            mAdView = null;
        }
        // After release, mNativeAd is null, so setLoadListener must run again before the next
        // doLoad.
        mNativeAd = null;
    }

    @Override
    public final void setLoadListener(GameAdLoadListener listener) {
        this.loadListener = listener;
        // Each call replaces the SDK object with a new one for the current native unit id, using
        // the inherited context.
        mNativeAd = new TNativeAd(context, AdUnitIds.getNativeUnitId());
    }

    @Override
    public final void doLoad() {
        if (checkContext()) {
            String adUnitId= AdUnitIds.getNativeUnitId();
            GameAdLog.debug("GAD_Native", "Call load native ad by hs, the ad unit = " + adUnitId);
            TAdRequestBody request = new TAdRequestBody.AdRequestBodyBuild()
                    .setAdditionalListener(new NativeAdListener(this))
                    .build();
            mNativeAd.setRequestBody(request);
            mNativeAd.loadAd();
        }
    }

    @Override
    public final void loadNativeAd(Activity activity) {
        // The view is created only once. Later calls leave the existing view and container
        // untouched, even when given another activity.
        if (mAdView == null) {
            GameAdLog.debug("GAD_Native", "Create and add third native ad view to ad container by hs");
            mAdView = new TAdNativeView(activity);
            mAdView.setId(R.id.native_ad);
            // The container is emptied first so the ad view is its only child.
            this.container.removeAllViews();
            this.container.addView(mAdView);
        }
    }

    @Override
    public final void show(Activity activity) {
        List<TAdNativeInfo> ads = mNativeAd.getNativeAdInfo();
        if (ads != null && !ads.isEmpty()) {
            if (mAdInfo != null) {
                GameAdLog.error("GAD_Native", "Destroy old native ad.avoid memory leak.");
                mAdInfo.release();
            }
            // Only the first ad in the list is used.
            mAdInfo = ads.get(0);
            // For an expired ad, the listener receives -90, destroy() runs and nothing is bound.
            if (mAdInfo.isExpired()) {
                GameAdLog.error("GAD_Native", "The native ad is expired.");
                if (showListener != null) {
                    showListener.onShowFailed(-90, "Native ad is not ready, you should call load first or wait to loaded.");
                }
                destroy();
                return;
            }
            GameAdLog.debug("GAD_Native", "Create template layout. The templateType is : " + config.templateType);
            // Whatever config.templateType holds, the top-image, bottom-text layout is used. The
            // binder maps that layout's view ids to the title, ad choices, media, icon,
            // description, call to action and rating.
            int layout = R.layout.game_ad_template_top_image_bottom_text;
            ViewBinder binder = new ViewBinder.Builder(layout)
                    .titleId(R.id.headline)
                    .adChoicesView(R.id.native_ad_logo)
                    .mediaId(R.id.native_ad_media)
                    .iconId(R.id.native_ad_icon)
                    .descriptionId(R.id.secondary)
                    .callToActionId(R.id.cta)
                    .ratingId(R.id.rating_bar)
                    .contextMode(0)
                    .build();
            mNativeAd.bindNativeView(mAdView, mAdInfo, binder);
            // Posting defers NativeAdLayoutFixer to the view's UI thread queue, so it runs after
            // the binding call has returned.
            mAdView.post(new NativeAdLayoutFixer(this));
        } else {
            // A null or empty list means nothing loaded: the listener receives code 3 with "no
            // ad", and destroy() runs.
            if (showListener != null) {
                showListener.onShowFailed(3, "no ad");
            }
            destroy();
        }
    }

    @Override
    public final boolean isAdReady() {
        // False until setLoadListener has created the SDK object and again after releaseAd clears
        // it.
        return mNativeAd != null && mNativeAd.hasAd();
    }

    @Override
    public final String getPlatformName() {
        return "hs";
    }
}
