// Stand-in for Google Mobile Ads: the rewarded ad. load answers on the main looper through
// AdLoads; show runs showed, impression, reward earned, dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoads;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import top.canyie.pine.GameIdSafeManager;

public class RewardedAd extends FullScreenAd {

    RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        // The AdRequest is not passed on, unlike the real SDK, which sends its targeting with the
        // load.
        AdLoads.load(context, GameIdSafeManager.REWARD, adUnitId, callback, RewardedAd::new);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(activity, listener);
    }
}
