/*
 * A single callback reports the outcome of SDK init as a state code and a description.
 */
package com.transsion.gamead;

/**
 * Init result callback: state 200 when the SDK is ready, 400 when init failed (desc holds the
 * reason).
 */
public interface InitListener {

    void onStateChange(int state, String desc);
}
