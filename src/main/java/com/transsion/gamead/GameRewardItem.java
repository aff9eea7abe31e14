package com.transsion.gamead;

/**
 * 广告激励奖励的物品接口
 */
public interface GameRewardItem {

    /**
     * One shared instance held as a constant of the interface.
     */
    GameRewardItem DEFAULT_REWARD = new RewardItemAdapter();

    /**
     * 激励类型
     *
     * @return 激励类型
     */
    String getType();

    /**
     * 激励数量
     *
     * @return 激励数量
     */
    int getAmount();
}
