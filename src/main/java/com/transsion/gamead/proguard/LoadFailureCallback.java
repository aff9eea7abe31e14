/*
 * Final failure callback, called after AdRetryController has already reset its own state.
 */
package com.transsion.gamead.proguard;

/**
 * Told by AdRetryController when a load failed and no retry is left.
 */
public interface LoadFailureCallback {

    void onLoadFailed(int errorCode, String errorMsg);
}
