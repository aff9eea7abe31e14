/*
 * Shared error callback, which OnOpenAppShowListener extends to report show failures.
 */
package com.transsion.gamead;

/**
 * Error callback of the app-open ad.
 */
public interface OnOpenAppErrorListener {

    void onAdError(int code, String msg);
}
