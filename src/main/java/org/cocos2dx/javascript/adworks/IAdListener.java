/*
 * Callbacks that AdManager calls as interstitial and rewarded ads load and close, plus analytics
 * events with their raw parameter text.
 */
package org.cocos2dx.javascript.adworks;

/**
 * Receives the ad events AdManager forwards.
 */
public interface IAdListener {
    void intertitialClosed(String type);

    void intertitialLoaded();

    void logEvent(String eventName, String params);

    void rewardClosed(String type, boolean reward);

    void rewardLoaded();
}
