/*
 * Fixes the name, log tag and analytics for native controllers, and adds the container, placement
 * and shown state they share. showIn first has the subclass create the platform view in the
 * container and then calls show, so show always finds the view in place.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.transsion.gamead.bean.NativeAdConfig;

/**
 * Base of the native ad controllers. The ad is drawn into container, which ShowNativeAdTask places
 * over the activity's content. destroyed is set once the ad has been shown; such an ad is not
 * shown again and is released before the next load.
 */
public abstract class NativeAd2 extends AbstractAdController implements NativeAdApi {
    public final AdAnalyticsBuilder analyticsBuilder = new NativeEvent();
    public FrameLayout container;
    public NativeAdConfig config;
    public boolean destroyed = false;

    /** Creates the platform's ad view in container, once. */
    public abstract void loadNativeAd(Activity activity);

    @Override
    public final String getAdName() {
        return "Native";
    }

    @Override
    public final String getLogTag() {
        return "GAD_Native";
    }

    @Override
    public final AdAnalyticsBuilder getAnalytics() {
        return analyticsBuilder;
    }

    public final void resetShowState() {
        // Clears the shown mark, so this ad may be shown again instead of being released.
        destroyed = false;
    }

    public final void removeContainerFromParent() {
        // Detaching the container lets it be added to another parent; a null or already detached
        // container is left alone.
        if (container != null && container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    public final void showIn(Activity activity) {
        loadNativeAd(activity);
        show(activity);
    }
}
