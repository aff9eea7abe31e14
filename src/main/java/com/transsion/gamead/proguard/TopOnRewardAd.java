/*
 * Runs rewarded video ads through the TopOn SDK for the shared reward-ad base. setLoadListener
 * stores the game's listener and creates the TopOnRewardListener that doLoad attaches to each new
 * ATRewardVideoAd, so it must run before doLoad for load results to arrive. isAdReady defers to
 * the SDK, show plays the ad, and releaseAd detaches the listener and drops both objects.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdUnitIds;
import com.transsion.gamead.GameAdLoadListener;

public final class TopOnRewardAd extends RewardAdBase {
    public TopOnRewardListener rewardListener;
    public ATRewardVideoAd rewardVideoAd;

    @Override
    public final void doLoad() {
        if (!checkContext()) {
            return;
        }
        String adUnitId = AdUnitIds.getRewardedUnitId();
        GameAdLog.debug("GAD_Reward", "Call load reward ad by top on , ad unit id = " + adUnitId);
        AnalyticsTracker.trackTrigger(this.rewardTracker.callLoadWithType(this.loadMode).bundle);
        // Each load creates a new ad object, which replaces any earlier one.
        this.rewardVideoAd = new ATRewardVideoAd(this.context.getApplicationContext(), adUnitId);
        this.rewardVideoAd.setAdListener(this.rewardListener);
        this.rewardVideoAd.load();
    }

    @Override
    public final boolean isAdReady() {
        return this.rewardVideoAd != null && this.rewardVideoAd.isAdReady();
    }

    @Override
    public final void show(Activity activity) {
        GameAdLog.debug("GAD_Reward", "Call show reward ad by top on.");
        AnalyticsTracker.trackTrigger(this.rewardTracker.callShow().bundle);
        // show requires a loaded ad, because rewardVideoAd is dereferenced without a null check.
        this.rewardVideoAd.show(activity);
    }

    @Override
    public final void releaseAd() {
        GameAdLog.debug("GAD_Reward", "On reward destroy by top on.");
        if (this.rewardVideoAd != null) {
            this.rewardVideoAd.setAdListener(null);
        }
        this.rewardVideoAd = null;
        // After release, doLoad attaches a null listener until setLoadListener runs again.
        this.rewardListener = null;
    }

    @Override
    public final String getPlatformName() {
        return "TopOn";
    }

    @Override
    public final void setLoadListener(GameAdLoadListener loadListener) {
        this.loadListener = loadListener;
        // The SDK listener is rebuilt each time the load listener changes.
        this.rewardListener = new TopOnRewardListener(this);
    }
}
