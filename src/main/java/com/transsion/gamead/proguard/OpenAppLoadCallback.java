/*
 * Lets app-open code run a load flow built on GameAdLoadListener while the caller hears
 * OnOpenAppLoadListener callbacks.
 */
package com.transsion.gamead.proguard;

import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.OnOpenAppLoadListener;

/**
 * Adapts GameAdLoadListener calls to an OnOpenAppLoadListener. Every call does nothing when the
 * listener is null.
 */
public final class OpenAppLoadCallback implements GameAdLoadListener {
    public final OnOpenAppLoadListener listener;

    public OpenAppLoadCallback(OnOpenAppLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onAdFailedToLoad(int code, String msg) {
        if (listener != null) {
            // A load failure becomes the app-open listener's general onAdError, with the code and
            // message passed on unchanged.
            listener.onAdError(code, msg);
        }
    }
}
