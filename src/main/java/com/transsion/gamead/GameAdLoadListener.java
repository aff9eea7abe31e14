/*
 * Base load callback; OpenAppLoadCallback adapts it to the app-open load listener.
 */
package com.transsion.gamead;

/**
 * Load callbacks of an ad: loaded, or failed with a code and a message.
 */
public interface GameAdLoadListener {

    void onAdLoaded();

    void onAdFailedToLoad(int code, String msg);
}
