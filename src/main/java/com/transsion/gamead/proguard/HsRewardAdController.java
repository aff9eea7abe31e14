/*
 * Loads and shows a rewarded ad through TRewardedAd, reporting each step through rewardTracker.
 * doLoad attaches a RewardAdHsListener, which reports load results, show events and closes back
 * into this controller. isAdReady is true only while a loaded instance is held.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;

import com.google.gson.Gson;
import com.hisavana.common.bean.TAdRequestBody;
import com.hisavana.mediation.ad.TRewardedAd;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdUnitIds;

public final class HsRewardAdController extends RewardAdBase {

    public TRewardedAd rewardedAd;
    /**
     * The listener uses this to serialize each AdditionalInfo into the JSON strings sent with
     * analytics events.
     */
    public final Gson gson = new Gson();

    @Override
    public String getPlatformName() {
        return "hs";
    }

    @Override
    public void doLoad() {
        String rewardId = AdUnitIds.getRewardedUnitId();
        // When checkContext fails, nothing is logged, tracked or created, and the load quietly
        // stops.
        if (!checkContext()) {
            return;
        }
        GameAdLog.debug("GAD_Reward", "Call load reward ad by hs , ad unit id = " + rewardId);
        AnalyticsTracker.trackTrigger(rewardTracker.callLoadWithType(loadMode).bundle);
        // Each load builds a new instance on the application context, so the ad is not tied to one
        // activity.
        rewardedAd = new TRewardedAd(context.getApplicationContext(),rewardId);
        // The listener goes in through the request body, so every load and show callback for this
        // instance reaches RewardAdHsListener.
        TAdRequestBody requestBody = new TAdRequestBody.AdRequestBodyBuild()
                .setAdditionalListener(new RewardAdHsListener(this)).build();
        rewardedAd.setRequestBody(requestBody);
        rewardedAd.loadAd();
    }

    @Override
    public boolean isAdReady() {
        // After a load failure the listener sets rewardedAd to null, so this stays false until a
        // later load succeeds.
        return rewardedAd != null && rewardedAd.hasAd();
    }

    @Override
    public void show(Activity activity) {
        GameAdLog.debug("GAD_Reward", "Call show reward ad by hs.");
        AnalyticsTracker.trackTrigger(rewardTracker.callShow().bundle);
        // Uses the instance created by the last doLoad.
        rewardedAd.show(activity);
    }

    @Override
    public void releaseAd() {
        GameAdLog.debug("GAD_Reward", "On reward destroy by hs.");
        // The null check covers release before any load and release after a failed load has
        // already cleared the field.
        if (rewardedAd != null) {
            rewardedAd.destroy();
        }
    }
}
