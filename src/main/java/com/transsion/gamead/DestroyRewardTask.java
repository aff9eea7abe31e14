/*
 * Runnable that hands rewarded ad teardown to AdHelper when run.
 */
package com.transsion.gamead;

public final class DestroyRewardTask implements Runnable {
    @Override
    public final void run() {
        AdHelper.destroyReward();
    }
}
