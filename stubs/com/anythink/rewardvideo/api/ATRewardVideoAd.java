// Stand-in for the TopOn (AnyThink) ad SDK (compile-only, never reached in this build): a rewarded-video placement.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

public class ATRewardVideoAd {
    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
    }

    public void load() {
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity) {
    }
}
