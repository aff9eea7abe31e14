/*
 * Runnable that AdManager.closeNativeAd posts from other threads; it repeats that method's
 * main-thread steps, logging and destroying the held native ad if there is one, on whatever thread
 * the config handler delivers to.
 */
package com.transsion.gamead;

import com.transsion.gamead.proguard.GameAdLog;
import com.transsion.gamead.proguard.NativeAd2;
import com.transsion.gamead.proguard.NativeAdApi;

public final class NativeAdCloseTask implements Runnable {
    public final AdManager manager;

    public NativeAdCloseTask(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        GameAdLog.debug("GAD_Native", "User want to closed native ad.");
        NativeAdApi nativeAd = com.transsion.gamead.proguard.AdManager.instance.getNativeAd();
        if (nativeAd != null) {
            ((NativeAd2) nativeAd).destroy();
        }
    }
}
