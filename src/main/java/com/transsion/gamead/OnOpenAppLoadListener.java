/*
 * Target of OpenAppLoadCallback, which maps load failures onto onAdError.
 */
package com.transsion.gamead;

/**
 * Load callbacks of the app-open ad.
 */
public interface OnOpenAppLoadListener {

    void onAdLoaded();

    void onAdError(int code, String msg);
}
