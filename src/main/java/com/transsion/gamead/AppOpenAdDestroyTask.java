/*
 * Runnable wrapper that destroys the app open ad through AdHelper when run.
 */
package com.transsion.gamead;

public final class AppOpenAdDestroyTask implements Runnable {
    @Override
    public void run() {
        AdHelper.destroyAppOpenAd();
    }
}
