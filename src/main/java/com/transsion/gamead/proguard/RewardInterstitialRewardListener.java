/*
 * Handles AdMob's reward-earned callback for the reward interstitial: sends a getReward analytics
 * event, then grants the default reward to a GameAdRewardShowListener.
 */
package com.transsion.gamead.proguard;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.GameAdRewardShowListener;
import com.transsion.gamead.GameAdShowListener;
import com.transsion.gamead.GameRewardItem;

public final class RewardInterstitialRewardListener implements OnUserEarnedRewardListener {

    public final RewardInterstitialController controller;

    public RewardInterstitialRewardListener(RewardInterstitialController controller) {
        this.controller = controller;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        GameAdLog.debug("GAD_RewardInterstitial", "On get reward interstitial by admob.");
        // With an ad held, the event is built by editing the controller's shared analytics bundle
        // in place, so later events see these changes.
        if (controller.rewardedAd != null) {
            RewardInterstitialParams tracker = controller.analytics;
            String responseId = controller.rewardedAd.getResponseInfo().getResponseId();
            // Reuse the tracker's event parameters for the reward event
            tracker.bundle.putString("action", "getReward");
            tracker.bundle.putString("responseId", responseId);
            // Strips keys that earlier events may have left behind, so stale codes, messages or
            // source ids do not ride along with the reward event.
            tracker.bundle.remove("result");
            tracker.bundle.remove("code");
            tracker.bundle.remove("msg");
            tracker.bundle.remove("adSourceId");
            tracker.bundle.remove("hsInfo");
            AnalyticsTracker.trackTrigger(tracker.bundle);
        } else {
            // Without an ad object there is no response id, so the tracker's plain getReward event
            // is sent.
            AnalyticsTracker.trackTrigger(controller.analytics.getReward().bundle);
        }
        GameAdShowListener listener = controller.showListener;
        // The amount and type in AdMob's RewardItem are ignored, and every reward is passed on as
        // DEFAULT_REWARD.
        if (listener instanceof GameAdRewardShowListener) {
            ((GameAdRewardShowListener) listener).onUserEarnedReward(GameRewardItem.DEFAULT_REWARD);
        }
    }

}
