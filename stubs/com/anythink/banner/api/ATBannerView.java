// Stand-in for the TopOn (AnyThink) ad SDK (compile-only, never reached in this build): a banner view.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

public class ATBannerView extends FrameLayout {
    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
    }

    public void setLocalExtra(Map<String, Object> extras) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
