/*
 * Handles AdMob's earned-reward callback for an AdMobRewardAd. It sends a getReward analytics
 * event and, when the game registered a reward-aware show listener, hands that listener the
 * default reward item. The AdMob RewardItem passed in is ignored.
 */
package com.transsion.gamead.proguard;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.GameAdRewardShowListener;
import com.transsion.gamead.GameAdShowListener;
import com.transsion.gamead.GameRewardItem;

public final class AdMobRewardListener implements OnUserEarnedRewardListener {
    public final AdMobRewardAd owner;

    public AdMobRewardListener(AdMobRewardAd owner) {
        this.owner = owner;
    }

    @Override // com.google.android.gms.ads.OnUserEarnedRewardListener
    public final void onUserEarnedReward(RewardItem rewardItem) {
        GameAdLog.debug("GAD_Reward", "On get reward by admob.");
        // With a loaded ad, the shared tracker bundle is edited in place. The action and response
        // id are set, and the result, code, msg, adSourceId and hsInfo keys left by earlier events
        // are removed so they are not sent with the reward event.
        if (this.owner.rewardedAd != null) {
            EventBundle eventBundle = this.owner.rewardTracker;
            String responseId = this.owner.rewardedAd.getResponseInfo().getResponseId();
            eventBundle.bundle.putString("action", "getReward");
            eventBundle.bundle.putString("responseId", responseId);
            eventBundle.bundle.remove("result");
            eventBundle.bundle.remove("code");
            eventBundle.bundle.remove("msg");
            eventBundle.bundle.remove("adSourceId");
            eventBundle.bundle.remove("hsInfo");
            AnalyticsTracker.trackTrigger(eventBundle.bundle);
        } else {
            // Without an ad, the tracker's own getReward builder is used, and no response id is
            // attached.
            AnalyticsTracker.trackTrigger(this.owner.rewardTracker.getReward().bundle);
        }
        GameAdShowListener gameAdShowListener = this.owner.showListener;
        // Plain show listeners get no reward call; only GameAdRewardShowListener instances receive
        // it.
        if (gameAdShowListener != null && (gameAdShowListener instanceof GameAdRewardShowListener)) {
            ((GameAdRewardShowListener) gameAdShowListener).onUserEarnedReward(GameRewardItem.DEFAULT_REWARD);
        }
    }
}
