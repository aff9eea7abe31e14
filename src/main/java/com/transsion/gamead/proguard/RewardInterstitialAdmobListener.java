/*
 * Turns AdMob full-screen callbacks for a reward interstitial into analytics events and
 * showListener calls on RewardInterstitialController. While the controller still holds rewardedAd,
 * events carry its response id. Otherwise the id-less analytics variants are used. Dismissal, and
 * a show failure while an ad is held, clear rewardedAd so a used ad is not shown again. On show,
 * the response and ad source ids are stored on the controller for the success event.
 */
package com.transsion.gamead.proguard;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.GameAdShowListener;
import com.transsion.gamead.adconfig.AdConfigHelper;

public final class RewardInterstitialAdmobListener extends FullScreenContentCallback {

    public final RewardInterstitialController controller;

    public RewardInterstitialAdmobListener(RewardInterstitialController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        GameAdLog.verbose("GAD_RewardInterstitial", "On click reward interstitial ad by admob.");
        // The variant with the response id is used only while the ad object is still held.
        if (controller.rewardedAd != null) {
            AnalyticsTracker.trackTrigger(
                    controller.analytics
                            .clickWithId(controller.rewardedAd.getResponseInfo().getResponseId()).bundle
            );
        } else {
            AnalyticsTracker.trackTrigger(controller.analytics.click().bundle);
        }
        GameAdShowListener listener = controller.showListener;
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        GameAdLog.verbose("GAD_RewardInterstitial", "On close reward interstitial ad by admob.");
        if (controller.rewardedAd != null) {
            AnalyticsTracker.trackTrigger(
                    controller.analytics
                            .closeWithId(controller.rewardedAd.getResponseInfo().getResponseId()).bundle
            );
        } else {
            AnalyticsTracker.trackTrigger(controller.analytics.close().bundle);
        }
        // Cleared only after the close event has read the response id, since a shown AdMob
        // full-screen ad cannot be shown again.
        controller.rewardedAd = null;
        GameAdShowListener listener = controller.showListener;
        if (listener != null) {
            listener.onClose();
        }
        // The next load starts after the game's onClose, and only when config allows reward
        // preloading.
        if (AdConfigHelper.canRewardPreload()) {
            controller.loadNextAd();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        super.onAdFailedToShowFullScreenContent(error);
        GameAdLog.error("GAD_RewardInterstitial",
                "On reward interstitial ad failed to show by admob. The error code = " +
                        error.getCode() + ", the error message = " + error.getMessage()
        );
        // With an ad held, the failure event includes its response id and the ad is then dropped.
        if (controller.rewardedAd != null) {
            AnalyticsTracker.trackTrigger(
                    controller.analytics.showFailedWithId(
                            error.getCode(),error.getMessage(), controller.rewardedAd.getResponseInfo().getResponseId()
                    ).bundle
            );
            controller.rewardedAd = null;
        } else {
            AnalyticsTracker.trackTrigger(controller.analytics.showFailed(error.getCode(), error.getMessage()).bundle);
        }
        GameAdShowListener listener = controller.showListener;
        if (listener != null) {
            listener.onShowFailed(error.getCode(), error.getMessage());
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // The game is told of the show before the ids are read and the event is tracked.
        GameAdShowListener listener = controller.showListener;
        if (listener != null) {
            listener.onShow();
        }
        GameAdLog.verbose("GAD_RewardInterstitial", "On reward interstitial ad show by admob.");
        if (controller.rewardedAd != null) {
            ResponseInfo responseInfo = controller.rewardedAd.getResponseInfo();
            controller.responseId = responseInfo.getResponseId();
            AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            // If AdMob reports no loaded adapter, adSourceId keeps whatever value the controller
            // held before.
            if (loadedAdapterResponseInfo != null) {
                controller.adSourceId = loadedAdapterResponseInfo.getAdSourceId();
            }
        }
        // Tracked even when rewardedAd is null, using the ids already stored on the controller.
        AnalyticsTracker.trackTrigger(
                controller.analytics.showSuccessWithIds(controller.adSourceId, controller.responseId).bundle
        );
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        GameAdLog.debug("GAD_RewardInterstitial", "On reward interstitial ad impression by admob.");
        GameAdShowListener listener = controller.showListener;
        if (listener != null) {
            // Impressions are only forwarded to the game, with no analytics event.
            listener.onAdImpression();
        }
    }

}
