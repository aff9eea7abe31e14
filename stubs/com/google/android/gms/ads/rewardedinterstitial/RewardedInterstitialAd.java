// Stand-in for Google Mobile Ads: the rewarded interstitial ad. load answers on the main looper
// through AdLoads; show runs showed, impression, reward earned, dismissed.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoads;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import top.canyie.pine.GameIdSafeManager;

public class RewardedInterstitialAd extends FullScreenAd {

    RewardedInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedInterstitialAdLoadCallback callback) {
        // The AdRequest is not passed on, unlike the real SDK, which sends its targeting with the
        // load.
        AdLoads.load(context, GameIdSafeManager.REWARD_INTERSTITIAL, adUnitId, callback, RewardedInterstitialAd::new);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(activity, listener);
    }
}
