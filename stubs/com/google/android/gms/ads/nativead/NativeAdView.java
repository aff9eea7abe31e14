// Stand-in for Google Mobile Ads: the view that holds a native ad's asset views. Once an ad is set
// and the view is on a window, the ad records its impression (on the main looper); a tap on an
// asset view is the ad's click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoads;

public class NativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View starRatingView;
    private View iconView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public View getBodyView() {
        return bodyView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public View getStarRatingView() {
        return starRatingView;
    }

    public View getIconView() {
        return iconView;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        for (View view : new View[]{mediaView, headlineView, bodyView, callToActionView, starRatingView, iconView}) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (nativeAd != null) {
                        nativeAd.performClick();
                    }
                });
            }
        }
        postImpression();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postImpression();
    }

    private void postImpression() {
        final NativeAd ad = nativeAd;
        // The impression is posted as soon as the view is attached, even if off screen, unlike the
        // real SDK, which waits until the ad is visible.
        if (ad != null && isAttachedToWindow()) {
            AdLoads.post(ad::recordImpression);
        }
    }
}
