/*
 * Runnable that hands reward interstitial teardown to AdHelper when run.
 */
package com.transsion.gamead;

public final class DestroyRewardInterstitialTask implements Runnable {
    @Override
    public final void run() {
        AdHelper.destroyRewardInterstitial();
    }
}
