/*
 * Forwards AdMob full-screen events of a rewarded ad to its owning AdMobRewardAd. Each event is
 * logged and, for most events, recorded through owner.rewardTracker. That record carries the ad's
 * response id while owner.rewardedAd is still held and falls back to the plain event otherwise.
 * Each event then notifies owner.showListener when one is set. Dismissal and show failure drop
 * owner.rewardedAd. A successful show copies the response id and ad source id into the owner.
 */
package com.transsion.gamead.proguard;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.adconfig.AdConfigHelper;

public final class AdMobRewardCallback extends FullScreenContentCallback {

    public AdMobRewardCallback(AdMobRewardAd owner) {
        this.owner = owner;
    }

    public final AdMobRewardAd owner;

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        GameAdLog.verbose("GAD_Reward", "On click reward ad by admob.");
        // The id-carrying click event is only possible while the rewarded ad is still held; after
        // it is cleared, the plain click event is sent.
        if (owner.rewardedAd != null) {
            AnalyticsTracker.trackTrigger(owner.rewardTracker.clickWithId(owner.rewardedAd.getResponseInfo().getResponseId()).bundle);
        } else {
            AnalyticsTracker.trackTrigger(owner.rewardTracker.click().bundle);
        }
        if (owner.showListener != null) {
            owner.showListener.onClick();
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        GameAdLog.verbose("GAD_Reward", "On close reward ad by admob.");
        if (owner.rewardedAd != null) {
            AnalyticsTracker.trackTrigger(owner.rewardTracker.closeWithId(owner.rewardedAd.getResponseInfo().getResponseId()).bundle);
        } else {
            AnalyticsTracker.trackTrigger(owner.rewardTracker.close().bundle);
        }
        // The ad is cleared only after the close event has read its response id. Swapping these
        // steps would always send the id-less close event.
        owner.rewardedAd = null;
        if (owner.showListener != null) {
            owner.showListener.onClose();
        }
        // After each dismissal, the next rewarded ad is preloaded only when the ad config allows
        // reward preloading.
        if (AdConfigHelper.canRewardPreload()) {
            owner.loadNextAd();
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // No ad was shown, so the shared lifecycle tracker's last show time is reset to 0.
        GameAdHolder.lifecycleTracker.lastShowTime = 0L;
        GameAdLog.error("GAD_Reward", "On reward ad failed to show by admob. The error code = " + adError.getCode()+", the error message = "+adError.getMessage());
        if (owner.rewardedAd != null) {
            AnalyticsTracker.trackTrigger(owner.rewardTracker.showFailedWithId(adError.getCode(),adError.getMessage(),owner.rewardedAd.getResponseInfo().getResponseId()).bundle);
            owner.rewardedAd = null;
        } else {
            AnalyticsTracker.trackTrigger(owner.rewardTracker.showFailed(adError.getCode(),adError.getMessage()).bundle);
        }
        if (owner.showListener != null) {
            owner.showListener.onShowFailed(adError.getCode(), adError.getMessage());
        }
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        GameAdLog.debug("GAD_Reward", "On reward ad impression by admob.");
        if (owner.showListener != null) {
            owner.showListener.onAdImpression();
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // The listener hears of the show before the ids are collected and the analytics event is
        // sent.
        if (owner.showListener != null) {
            owner.showListener.onShow();
        }
        GameAdLog.verbose("GAD_Reward", "On reward ad show by admob.");
        if (owner.rewardedAd != null) {
            ResponseInfo info = owner.rewardedAd.getResponseInfo();
            owner.responseId = info.getResponseId();
            AdapterResponseInfo adInfo = info.getLoadedAdapterResponseInfo();
            // Without loaded adapter info, adSourceId keeps its earlier value, "-1" until a source
            // id has been stored.
            if (adInfo != null) {
                owner.adSourceId = adInfo.getAdSourceId();
            }
        }
        // This event is sent even when rewardedAd is null, and then carries whatever ids the owner
        // already holds.
        AnalyticsTracker.trackTrigger(owner.rewardTracker.showSuccessWithIds(owner.adSourceId, owner.responseId).bundle);
    }
}
