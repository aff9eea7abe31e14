/*
 * Shows a native ad in a NativeAdView inside the inherited container. loadNativeAd creates and
 * attaches the view once, and doLoad hands loading to a NativeAdLoadTask on the single-thread
 * pool. show inflates a fixed template, registers its child views with the NativeAdView and fills
 * them from nativeAd. isAdReady treats an ad older than an hour as expired and destroys it.
 * releaseAd destroys both the ad and the view.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.transsion.gamead.AdUnitIds;
import com.transsion.gamead.R;
import com.transsion.gamead.impl.TGNativeIconView;
import com.transsion.gamecore.util.SingleThreadPoolUtil;

import java.util.Date;

public final class NativeAdAdapter extends NativeAd2 {
    private static final String LOG_TAG = "GAD_Native";

    public NativeAdView nativeAdView;
    public NativeAd nativeAd;
    /**
     * Epoch milliseconds, compared with new Date().getTime() in isAdReady; at its default 0, any
     * ad present counts as expired.
     */
    public long lastLoadTime = 0;

    @Override
    public final void loadNativeAd(Activity ctx) {
        // The view is built only once; later calls keep the existing view and its place in
        // container until releaseAd nulls it.
        if (nativeAdView == null) {
            GameAdLog.debug(LOG_TAG, "Create and add third native ad view to ad container by AdMob");
            nativeAdView = new NativeAdView(ctx);
            nativeAdView.setId(R.id.native_ad);
            // Clearing container first leaves the NativeAdView as its only child.
            container.removeAllViews();
            container.addView(nativeAdView);
        }
    }

    @Override
    public final void show(Activity ctx) {
        View view = null;
        // The inherited context is checked and used for inflation; the ctx argument is not.
        if (this.context == null) {
            GameAdLog.error(LOG_TAG, "Create template layout failed. Context is null!");
            return;
        } else {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            GameAdLog.debug(LOG_TAG, "Create template layout. The templateType is : " + config.templateType);
            // The top-image template is always used, whatever config.templateType holds. The
            // temporary FrameLayout only supplies layout params, because attachToRoot is false.
            view = inflater.inflate(R.layout.game_ad_template_top_image_bottom_text, new FrameLayout(this.context), false);
        }
        // Needs nativeAdView from loadNativeAd and a non-null nativeAd; each call replaces the
        // previously inflated template.
        this.nativeAdView.removeAllViews();
        this.nativeAdView.addView(view);

        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.native_ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.secondary));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.cta));
        RatingBar starRatingView = nativeAdView.findViewById(R.id.rating_bar);
        nativeAdView.setStarRatingView(starRatingView);
        TGNativeIconView iconContainer = nativeAdView.findViewById(R.id.icon_container);
        // The NativeAdView registers the inner icon view of TGNativeIconView, while visibility
        // below is toggled on the whole container.
        nativeAdView.setIconView(iconContainer.getIconView());

        // Only ads with both a star rating and a store get the icon and rating shown; for example,
        // a rating of 4.5 with a null store hides both.
        boolean isInstallAd = nativeAd.getStarRating() != null && nativeAd.getStore() != null;
        if (!isInstallAd) {
            iconContainer.setVisibility(View.GONE);
            starRatingView.setVisibility(View.GONE);
        } else {
            iconContainer.setVisibility(View.VISIBLE);
            starRatingView.setVisibility(View.VISIBLE);
            if (nativeAd.getIcon() != null) {
                if (nativeAdView.getIconView() instanceof ImageView) {
                    ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                }
            }
            if (nativeAd.getStarRating() != null) {
                if (nativeAdView.getStarRatingView() instanceof RatingBar) {
                    ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                }
            }
        }

        if (nativeAdView.getMediaView() != null) {
            nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }
        if (nativeAd.getHeadline() != null) {
            if (nativeAdView.getHeadlineView() instanceof TextView) {
                ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
            }
        }
        if (nativeAd.getBody() != null) {
            if (nativeAdView.getBodyView() instanceof TextView) {
                ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
            }
        }
        if (nativeAd.getCallToAction() != null) {
            if (nativeAdView.getCallToActionView() instanceof Button) {
                ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }

        // setNativeAd comes last, after every asset view has been registered and filled.
        nativeAdView.setNativeAd(nativeAd);
    }

    @Override
    public final String getPlatformName() {
        return "AdMob";
    }

    @Override
    public final boolean isAdReady() {
        // A loaded ad is treated as stale after one hour
        if (nativeAd == null) {
            return false;
        } else if (new Date().getTime() - lastLoadTime < 1000 * 60 * 60) {
            return true;
        } else {
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
            return false;
        }
    }

    @Override
    public final void doLoad() {
        if (checkContext()) {
            // Loading runs on the single-thread pool through NativeAdLoadTask.
            String adUnitId = AdUnitIds.getNativeUnitId();
            // The unit id is only logged here.
            GameAdLog.debug(LOG_TAG, "Call load native ad by AdMob "
                    + "the ad unit = " + adUnitId);
            SingleThreadPoolUtil.submit(new NativeAdLoadTask(this));
        }
    }

    @Override
    public final void releaseAd() {
        GameAdLog.debug(LOG_TAG, "On native destroy by AdMob");
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

        if (nativeAdView != null) {
            // Only the view's children are removed; the view itself stays inside container.
            nativeAdView.removeAllViews();
            nativeAdView = null;
        }
    }

    /**
     * Returns "" when the ad or its response info is null; otherwise it returns whatever the
     * response info reports.
     */
    public static String getResponseId(NativeAd nativeAd) {
        if (nativeAd == null) {
            return "";
        }
        if (nativeAd.getResponseInfo() == null) {
            return "";
        }
        return nativeAd.getResponseInfo().getResponseId();
    }
}
