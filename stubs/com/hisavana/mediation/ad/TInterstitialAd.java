// Stand-in for the Hisavana ad SDK (compile-only, never reached in this build): an interstitial ad.
package com.hisavana.mediation.ad;

import android.app.Activity;
import android.content.Context;

import com.hisavana.common.bean.TAdRequestBody;

public class TInterstitialAd {
    public TInterstitialAd(Context context, String adUnitId) {
    }

    public void setRequestBody(TAdRequestBody requestBody) {
    }

    public void loadAd() {
    }

    public boolean hasAd() {
        return false;
    }

    public void show(Activity activity) {
    }

    public void destroy() {
    }
}
