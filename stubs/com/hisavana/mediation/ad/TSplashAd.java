// Stand-in for the Hisavana ad SDK (compile-only, never reached in this build): a splash (app-open) ad.
package com.hisavana.mediation.ad;

import android.content.Context;

import com.hisavana.common.bean.TAdRequestBody;
import com.hisavana.common.interfacz.OnSkipListener;

public class TSplashAd {
    public TSplashAd(Context context, String adUnitId) {
    }

    public void setRequestBody(TAdRequestBody requestBody) {
    }

    public void setOnSkipListener(OnSkipListener listener) {
    }

    public void loadAd() {
    }

    public boolean hasAd() {
        return false;
    }

    public void showAd(TSplashView splashView) {
    }

    public void destroy() {
    }
}
