/*
 * Show lifecycle callbacks: shown, impression, click and close, or a failure with a code and a
 * message.
 */
package com.transsion.gamead;

/**
 * Show callbacks of a full-screen or native ad.
 */
public interface GameAdShowListener {

    void onShow();

    void onAdImpression();

    void onClick();

    void onClose();

    void onShowFailed(int code, String msg);
}
