/*
 * Receives TopOn native ad events for one TopOnNativeAdLoader. Impressions and clicks are sent to
 * analytics through the loader's analyticsBuilder and passed to the loader's show listener when
 * one is set. The three video callbacks do nothing.
 */
package com.transsion.gamead.proguard;

import android.os.SystemClock;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.GameAdShowListener;

public final class TopOnNativeEventListener implements ATNativeEventListener {

    public final TopOnNativeAdLoader nativeAdLoader;

    public TopOnNativeEventListener(TopOnNativeAdLoader nativeAdLoader) {
        this.nativeAdLoader = nativeAdLoader;
    }

    @Override
    public final void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        GameAdLog.debug("GAD_Native", "On native ad impression by TopOn");
        // With ad info, the network firm id becomes the source string, so an id of 8 is sent as
        // "8". Without ad info, a plain showSuccess event is sent.
        if (atAdInfo != null) {
            String sourceId = atAdInfo.getNetworkFirmId() + "";
            AnalyticsTracker.trackTrigger(nativeAdLoader.analyticsBuilder.showSuccessWithSource(sourceId).bundle);
        } else {
            AnalyticsTracker.trackTrigger(nativeAdLoader.analyticsBuilder.showSuccess().bundle);
        }
        // The loader's destroyed flag is set on impression, before the listener hears
        // onAdImpression.
        nativeAdLoader.destroyed = true;
        GameAdShowListener listener = nativeAdLoader.showListener;
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    @Override
    public final void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        GameAdLog.verbose("GAD_Native", "On click native ad by TopOn");
        // The click time is stamped on the shared lifecycle tracker before the analytics event and
        // the listener call.
        GameAdHolder.lifecycleTracker.lastClickTime = SystemClock.elapsedRealtime();
        AnalyticsTracker.trackTrigger(nativeAdLoader.analyticsBuilder.click().bundle);
        GameAdShowListener listener = nativeAdLoader.showListener;
        if (listener != null) {
            listener.onClick();
        }
    }

    /**
     * Video start, progress and end produce no events.
     */
    @Override
    public final void onAdVideoStart(ATNativeAdView atNativeAdView) {

    }

    @Override
    public final void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {

    }

    @Override
    public final void onAdVideoEnd(ATNativeAdView atNativeAdView) {

    }
}
