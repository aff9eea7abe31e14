/*
 * Adds a reward callback carrying a GameRewardItem to the common show callbacks.
 */
package com.transsion.gamead;

/**
 * Show callbacks of a rewarded ad: the show callbacks plus the earned reward.
 */
public interface GameAdRewardShowListener extends GameAdShowListener {

    void onUserEarnedReward(GameRewardItem item);
}
