// Stand-in for the TopOn (AnyThink) ad SDK (compile-only, never reached in this build): a splash (app-open) placement.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class ATSplashAd {
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
    }

    public void loadAd() {
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity, ViewGroup container) {
    }

    public void setAdListener(ATSplashAdListener listener) {
    }
}
