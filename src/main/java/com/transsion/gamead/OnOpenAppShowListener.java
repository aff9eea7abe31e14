/*
 * Adds the shown, clicked and dismissed events to the app-open error callback.
 */
package com.transsion.gamead;

/**
 * Show callbacks of the app-open ad.
 */
public interface OnOpenAppShowListener extends OnOpenAppErrorListener {

    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
