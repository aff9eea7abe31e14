/*
 * Forwards ATNativeNetworkListener load results to a TopOnNativeAdLoader and tracks a matching
 * analytics event for each. On success the loader is notified before the event is tracked. On
 * failure the event is tracked first and the loader is notified afterwards, with the error code
 * parsed from the SDK's string code.
 */
package com.transsion.gamead.proguard;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.transsion.game.analytics.AnalyticsTracker;

public final class NativeNetworkListener implements ATNativeNetworkListener {
    private static final String LOG_TAG = "GAD_Native";

    public final TopOnNativeAdLoader owner;

    public NativeNetworkListener(TopOnNativeAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onNativeAdLoaded() {
        owner.onLoadSuccess();

        //[事件]原生广告load
        AnalyticsTracker.trackTrigger(owner.analyticsBuilder.loadSuccess(owner.loadMode).bundle);
    }

    @Override
    public final void onNativeAdLoadFail(AdError adError) {
        // -100 is kept when adError is null or its code is not an integer. Because getDesc runs
        // after parseInt, a failed parse also leaves the message empty; a code of "abc" yields
        // -100 and "".
        int errorCode = -100;
        String message = "";
        if (adError != null) {
            try {
                errorCode = Integer.parseInt(adError.getCode());
                message = adError.getDesc();
            } catch (Exception e) {
                GameAdLog.error(LOG_TAG, "Can not get error code from adError,use default error code -100.");
            }
        }
        GameAdLog.error(LOG_TAG, "On load native error by TopOn. " +
                "The error code = " + errorCode + ", the error message = " + message);

        //[事件]原生广告load失败
        AnalyticsTracker.trackTrigger(owner.analyticsBuilder.loadFailed(errorCode, message, owner.loadMode).bundle);

        owner.onLoadFailed(errorCode, message);
    }
}
