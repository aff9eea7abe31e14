/*
 * Load listener wrapper that records the outcome in AdManager.loadState before forwarding: 1 on
 * success, and 2 on failure except for code -50, which leaves loadState unchanged. With a null
 * inner listener it only records.
 */
package com.transsion.gamead;

public final class LoadStateListener implements GameAdLoadListener {
    public final GameAdLoadListener listener;

    public LoadStateListener(GameAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(int errorCode, String message) {
        if (errorCode != -50) {
            AdManager.loadState = 2;
        }
        if (listener != null) {
            listener.onAdFailedToLoad(errorCode, message);
        }
    }

    @Override
    public void onAdLoaded() {
        AdManager.loadState = 1;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
