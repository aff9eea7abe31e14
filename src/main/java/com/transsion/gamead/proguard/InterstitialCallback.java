/*
 * Receives AdMob full-screen events for an interstitial and keeps its AdMobInterstitialAd manager
 * in step. Each event is tracked through the manager's analyticsBuilder, using the ad's response
 * ID while the ad instance is still held, and is then passed to the caller's showListener if one
 * is set. Show and impression set manager.loaded to true. Dismissal and show failure set it to
 * false and drop the ad instance, and dismissal may start the next interstitial load with this
 * callback's activity.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdHelper;
import com.transsion.gamead.AdManager;
import com.transsion.gamead.GameAdShowListener;
import com.transsion.gamead.adconfig.AdConfigHelper;

public final class InterstitialCallback extends FullScreenContentCallback {

    /**
     * Used only to start the next interstitial load after dismissal.
     */
    public final Activity activity;
    public final AdMobInterstitialAd manager;

    public InterstitialCallback(AdMobInterstitialAd manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        GameAdLog.debug("GAD_Interstitial", "On interstitial ad clicked by admob.");
        // 增加透传ID之后的处理逻辑
        if (manager.interstitialAd != null) {
            // Once dismissal or a show failure clears interstitialAd, later clicks are tracked
            // without an ID.
            ResponseInfo responseInfo = manager.interstitialAd.getResponseInfo();
            String responseId = responseInfo.getResponseId();
            AnalyticsTracker.trackTrigger(manager.analyticsBuilder.clickWithId(responseId).bundle);
        } else {
            AnalyticsTracker.trackTrigger(manager.analyticsBuilder.click().bundle);
        }
        GameAdShowListener showListener = manager.showListener;
        if (showListener != null) {
            showListener.onClick();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        GameAdLog.debug("GAD_Interstitial", "On close interstitial ad by admob.");
        // 关闭之后，丢掉广告实例
        if (manager.interstitialAd != null) {
            ResponseInfo responseInfo = manager.interstitialAd.getResponseInfo();
            String responseId = responseInfo.getResponseId();
            // The ID is read before the instance is cleared; the else branch has no ID to report.
            AnalyticsTracker.trackTrigger(manager.analyticsBuilder.closeWithId(responseId).bundle);
            manager.interstitialAd = null;
        } else {
            AnalyticsTracker.trackTrigger(manager.analyticsBuilder.close().bundle);
        }
        // 置空广告状态
        manager.loaded = false;
        // 执行客户传递的监听回调
        GameAdShowListener showListener = manager.showListener;
        if (showListener != null) {
            showListener.onClose();
        }
        // 关闭之后，重新预加载广告
        if (AdConfigHelper.canInterstitialPreload()) {
            GameAdLog.debug("GAD_Interstitial", "Auto load interstitial ad while ad close by admob.");
            // The lock is this callback object, so it only orders calls made through this same
            // instance; the shared adConfigReady flag is set before the reload request.
            synchronized (this) {
                AdConfigHelper.adConfigReady = true;
                AdHelper.loadInterstitial(activity, AdManager.getInstance().listener);
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // The shared lifecycleTracker.lastShowTime is set to 0 whenever a show fails.
        GameAdHolder.lifecycleTracker.lastShowTime = 0L;

        manager.loaded = false;
        GameAdLog.error("GAD_Interstitial", "On interstitial ad show failed by admob. The error code = " + adError.getCode() + ",error message = " + adError.getMessage());
        if (manager.interstitialAd != null) {
            ResponseInfo responseInfo = manager.interstitialAd.getResponseInfo();
            String responseId = responseInfo.getResponseId();
            // Reports the error code, message and the failed ad's ID, then drops the ad instance.
            AnalyticsTracker.trackTrigger(manager.analyticsBuilder.showFailedWithId(adError.getCode(), adError.getMessage(), responseId).bundle);
            manager.interstitialAd = null;
        } else {
            AnalyticsTracker.trackTrigger(manager.analyticsBuilder.showFailed(adError.getCode(), adError.getMessage()).bundle);
        }
        GameAdShowListener showListener = manager.showListener;
        if (showListener != null) {
            showListener.onShowFailed(adError.getCode(), adError.getMessage());
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        GameAdLog.debug("GAD_Interstitial", "On interstitial ad was impression by admob.");
        // An impression sets loaded to true, just as a successful show does.
        manager.loaded = true;
        GameAdShowListener showListener = manager.showListener;
        if (showListener != null) {
            showListener.onAdImpression();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // 状态置位，此时广告正在播放
        manager.loaded = true;
        GameAdLog.debug("GAD_Interstitial", "On interstitial ad was show by admob.");
        // 透传广告响应ID
        if (manager.interstitialAd != null) {
            ResponseInfo responseInfo = manager.interstitialAd.getResponseInfo();
            AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            // 广告id赋值
            manager.responseId = responseInfo.getResponseId();

            // The adapter info can be null; then adSourceId keeps whatever value the manager held
            // before.
            if (adapterResponseInfo != null) {
                // 广告来源赋值
                manager.adSourceId = adapterResponseInfo.getAdSourceId();
            }
        }
        manager.loaded = true;
        // When interstitialAd is null, the IDs sent are the values the manager already held.
        AnalyticsTracker.trackTrigger(manager.analyticsBuilder.showSuccessWithIds(manager.adSourceId, manager.responseId).bundle);
        GameAdShowListener showListener = manager.showListener;
        if (showListener != null) {
            showListener.onShow();
        }
    }
}
