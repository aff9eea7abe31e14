/*
 * Handles ATInterstitialListener callbacks for one InterstitialAdapter. It forwards load results
 * to the adapter, tracks an analytics event for each step and relays click, show, close and show
 * failure to the adapter's showListener when one is set. It also keeps the adapter's loaded flag
 * up to date. On close it can start the next load itself: it sets loadMode to 1 and adConfigReady
 * to true before calling AdHelper.loadInterstitial. A video error clears the shared last show time
 * and drops the adapter's ATInterstitial.
 */
package com.transsion.gamead.proguard;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdHelper;
import com.transsion.gamead.AdManager;
import com.transsion.gamead.adconfig.AdConfigHelper;

public final class TopOnInterstitialListener implements ATInterstitialListener {
    private static final String LOG_TAG = "GAD_Interstitial";

    public final InterstitialAdapter adapter;

    public TopOnInterstitialListener(InterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onInterstitialAdLoaded() {
        adapter.onLoadSuccess();

        //[事件]插屏广告load
        AnalyticsTracker.trackTrigger(adapter.analyticsBuilder.loadSuccess(adapter.loadMode).bundle);
    }

    @Override
    public final void onInterstitialAdLoadFail(AdError adError) {
        // -100 is kept for a null adError or a non-integer code, and a failed parse also leaves
        // the message empty.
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
        GameAdLog.error(LOG_TAG, "On interstitial ad error by top on, the code = " + errorCode + ",the message = " + message);

        //[事件]插屏广告load失败
        AnalyticsTracker.trackTrigger(adapter.analyticsBuilder.loadFailed(errorCode, message, adapter.loadMode).bundle);

        adapter.onLoadFailed(errorCode, message);
    }

    @Override
    public final void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        GameAdLog.debug(LOG_TAG, "On interstitial ad clicked by top on.");

        //[事件]插屏广告点击
        AnalyticsTracker.trackTrigger(adapter.analyticsBuilder.click().bundle);

        if (adapter.showListener != null) {
            adapter.showListener.onClick();
        }
    }

    @Override
    public final void onInterstitialAdShow(ATAdInfo atAdInfo) {
        // The loaded flag is set here and in onInterstitialAdVideoStart, not in
        // onInterstitialAdLoaded.
        adapter.loaded = true;
        GameAdLog.verbose(LOG_TAG, "On interstitial ad show by top on.");

        //[事件]插屏广告show
        if (atAdInfo != null) {
            // getNetworkFirmId is turned into a string by concatenating it with "".
            AnalyticsTracker.trackTrigger(adapter.analyticsBuilder.showSuccessWithSource(atAdInfo.getNetworkFirmId() + "").bundle);
        } else {
            AnalyticsTracker.trackTrigger(adapter.analyticsBuilder.showSuccess().bundle);
        }

        if (adapter.showListener != null) {
            adapter.showListener.onShow();
        }
    }

    @Override
    public final void onInterstitialAdClose(ATAdInfo atAdInfo) {
        adapter.loaded = false;
        GameAdLog.debug(LOG_TAG, "On interstitial ad close by top on.");

        //[事件]插屏广告close
        AnalyticsTracker.trackTrigger(adapter.analyticsBuilder.close().bundle);

        if (adapter.showListener != null) {
            adapter.showListener.onClose();
        }
        if (AdConfigHelper.canInterstitialPreload()) {
            GameAdLog.debug(LOG_TAG, "Auto load interstitial ad while ad close by top on.");
            // Locks only this listener, so it serializes reloads started from this listener's
            // close callbacks but not other loads.
            synchronized (this) {
                // loadMode 1 is the value for this close-triggered reload;
                // InterstitialAdapter.doLoad passes it to callLoadWithType.
                adapter.loadMode = 1;
                // Set true here and cleared again by InterstitialAdapter.doLoad once it starts
                // loading.
                AdConfigHelper.adConfigReady = true;
                AdHelper.loadInterstitial(adapter.context, AdManager.getInstance().listener);
            }
        }
    }

    @Override
    public final void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
        adapter.loaded = true;
        GameAdLog.debug(LOG_TAG, "On interstitial video ad start by top on.");
    }

    @Override
    public final void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
        GameAdLog.debug(LOG_TAG, "On interstitial video ad end loaded by top on.");
    }

    @Override
    public final void onInterstitialAdVideoError(AdError adError) {
        // Resets the shared lastShowTime in lifecycleTracker to 0.
        GameAdHolder.lifecycleTracker.lastShowTime = 0L;
        adapter.loaded = false;
        if (adError != null) {
            GameAdLog.error(LOG_TAG, "On interstitial video ad error by top on. "
                    + "The error code = " + adError.getCode() + ", "
                    + "the message = " + adError.getDesc());

            // -1 is kept if the code is not an integer; the description is still reported, because
            // getDesc is read separately.
            int code = -1;
            try {
                code = Integer.parseInt(adError.getCode());
            } catch (Exception e) {
                GameAdLog.error(LOG_TAG, "Parse error code to int error by top on.");
            }

            //[事件]插屏广告播放视频失败
            AnalyticsTracker.trackTrigger(adapter.analyticsBuilder.showFailed(code, adError.getDesc()).bundle);

            if (adapter.showListener != null) {
                adapter.showListener.onShowFailed(code, adError.getDesc());
            }
        }
        // Runs even when adError is null, so after any video error isAdReady is false and show
        // needs a new doLoad first.
        adapter.interstitialAd = null;
    }
}
