/*
 * GameRewardItem whose amount and type always come from Google Mobile Ads
 * RewardItem.DEFAULT_REWARD, not from any earned reward.
 */
package com.transsion.gamead;

import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardItemAdapter implements GameRewardItem {
    @Override
    public int getAmount() {
        return RewardItem.DEFAULT_REWARD.getAmount();
    }

    @Override
    public String getType() {
        return RewardItem.DEFAULT_REWARD.getType();
    }
}
