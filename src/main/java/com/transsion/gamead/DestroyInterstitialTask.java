/*
 * Runnable that hands interstitial teardown to AdHelper when run.
 */
package com.transsion.gamead;

public final class DestroyInterstitialTask implements Runnable {
    @Override
    public final void run() {
        AdHelper.destroyInterstitial();
    }
}
