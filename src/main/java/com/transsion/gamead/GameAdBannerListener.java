/*
 * Callbacks a banner caller implements; BannerLoadRunnable's AdMob listener forwards the
 * impression and opened events to it.
 */
package com.transsion.gamead;

/**
 * Banner listener: the load callbacks plus the banner's impression, closed and opened callbacks.
 */
public interface GameAdBannerListener extends GameAdLoadListener {

    void onAdImpression();

    void onAdClosed();

    void onAdOpened();
}
