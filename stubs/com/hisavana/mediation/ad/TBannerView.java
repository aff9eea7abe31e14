// Stand-in for the Hisavana ad SDK (compile-only, never reached in this build): a banner view.
package com.hisavana.mediation.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.hisavana.common.bean.TAdRequestBody;

public class TBannerView extends FrameLayout {
    public TBannerView(Context context) {
        super(context);
    }

    public void setAdSize(int size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setBannerType(int type) {
    }

    public void setRequestBody(TAdRequestBody requestBody) {
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
