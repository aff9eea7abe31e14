// Stand-in for Google Mobile Ads: a loaded native ad. Its assets are made from the request (unit
// id); the impression and clicks come from the NativeAdView it is set on.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    private final String headline;
    private final String body;
    private final Image icon;
    private final MediaContent mediaContent;
    private final AdListener adListener;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private boolean impressed;
    private boolean destroyed;

    /**
     * Public here, while the real NativeAd is abstract and only the SDK's loader makes one.
     */
    public NativeAd(String adUnitId, AdListener adListener) {
        this.headline = "Native ad";
        this.body = "Served for " + adUnitId;
        this.icon = new Image(new ColorDrawable(Color.BLUE));
        final Drawable mainImage = new ColorDrawable(Color.DKGRAY);
        this.mediaContent = () -> mainImage;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    /**
     * Call to action, rating and store are fixed for every ad; the real ad takes them from the
     * served creative, and they can be null.
     */
    public String getCallToAction() {
        return "Install";
    }

    public Double getStarRating() {
        return 4.5;
    }

    public String getStore() {
        return "Google Play";
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /** The stand-in sends no paid events, so the listener is not kept. */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public void destroy() {
        destroyed = true;
    }

    void recordImpression() {
        if (!impressed && !destroyed) {
            impressed = true;
            if (adListener != null) {
                adListener.onAdImpression();
            }
        }
    }

    void performClick() {
        if (!destroyed && adListener != null) {
            adListener.onAdClicked();
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
