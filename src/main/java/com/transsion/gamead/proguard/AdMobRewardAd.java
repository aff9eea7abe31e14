/*
 * Drives one AdMob rewarded ad through load, readiness check, show and release for the shared
 * reward-ad base. doLoad starts an asynchronous load, and its callback stores the ad and the load
 * time. isAdReady accepts the stored ad only within an hour of that time. show attaches the
 * full-screen and earned-reward listeners before showing, and releaseAd detaches and drops the ad.
 * responseId is written by the paid-event listener, which also reads adSourceId.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdUnitIds;

import java.util.Date;

public final class AdMobRewardAd extends RewardAdBase {
    public RewardedAd rewardedAd;
    public AdMobRewardLoadCallback loadCallback;
    /**
     * Wall-clock milliseconds of the last successful load. While it is 0 the age check always
     * fails.
     */
    public long lastLoadTime = 0;
    public String responseId = "";
    public String adSourceId = "-1";

    // A loaded ad is treated as expired after one hour
    @Override
    public final boolean isAdReady() {
        // Example: an ad loaded at time t is ready at t + 3,599,999 ms. At t + 3,600,000 ms it is
        // cleared and false is returned.
        if (this.rewardedAd != null && new Date().getTime() - this.lastLoadTime < 3600000) {
            return true;
        }
        this.rewardedAd = null;
        return false;
    }

    @Override
    public final void doLoad() {
        if (!checkContext()) {
            return;
        }
        AdRequest request = new AdRequest.Builder().build();
        GameAdLog.debug("GAD_Reward", "Call load reward ad by admob, the ad unit = " + AdUnitIds.getRewardedUnitId());
        // A new callback object is made for each load call and kept here until releaseAd.
        this.loadCallback = new AdMobRewardLoadCallback(this);
        AnalyticsTracker.trackTrigger(this.rewardTracker.callLoadWithType(this.loadMode).bundle);
        RewardedAd.load(this.context.getApplicationContext(), AdUnitIds.getRewardedUnitId(), request, this.loadCallback);
    }

    @Override
    public final void show(Activity activity) {
        GameAdLog.debug("GAD_Reward", "Call show reward by admob.");
        // The caller must have seen isAdReady return true, because rewardedAd is dereferenced
        // without a null check.
        this.context = activity.getApplicationContext();
        // The content callback is attached before show is called, so it is in place for this
        // show's events.
        this.rewardedAd.setFullScreenContentCallback(new AdMobRewardCallback(this));
        AnalyticsTracker.trackTrigger(this.rewardTracker.callShow().bundle);
        this.rewardedAd.show(activity, new AdMobRewardListener(this));
    }

    @Override
    public final void releaseAd() {
        GameAdLog.debug("GAD_Reward", "On reward destroy by admob.");
        RewardedAd rewardedAd = this.rewardedAd;
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(null);
            this.rewardedAd = null;
        }
        this.loadCallback = null;
    }

    @Override
    public final String getPlatformName() {
        return "AdMob";
    }

}
