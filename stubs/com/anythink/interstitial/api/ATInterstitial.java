// Stand-in for the TopOn (AnyThink) ad SDK (compile-only, never reached in this build): an interstitial placement.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

public class ATInterstitial {
    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
    }

    public void load() {
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity) {
    }
}
