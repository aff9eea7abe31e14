/*
 * Base for rewarded ad controllers. It fixes the ad name and log tag and returns one RewardParams
 * tracker, created with the rewarded unit ID when the controller is built.
 */
package com.transsion.gamead.proguard;

import com.transsion.gamead.AdUnitIds;

/**
 * @description: 激励视频抽象类。
 */
public abstract class RewardAdBase extends AbstractAdController{

    public final RewardParams rewardTracker = new RewardParams(AdUnitIds.getRewardedUnitId());

    @Override
    public final String getAdName() {
        return "Reward";
    }

    @Override
    public final String getLogTag() {
        return "GAD_Reward";
    }

    @Override
    public final AdAnalyticsBuilder getAnalytics() {
        return rewardTracker;
    }
}
