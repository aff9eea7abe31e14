package com.transsion.gamead;

public final class LoadStateTrackingListener implements GameAdLoadListener {
    public final GameAdLoadListener listener;

    public LoadStateTrackingListener(GameAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Error -50 leaves loadState unchanged, and any other failure sets it to 2. The listener is
     * notified in both cases.
     */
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
