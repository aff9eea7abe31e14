// Stand-in for Google Mobile Ads: the rewarded interstitial ad. load answers on the main looper
// through AdLoads; show runs showed, impression, reward earned, dismissed.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoads;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import top.canyie.pine.GameIdSafeManager;

public class RewardedInterstitialAd extends FullScreenAd {

    RewardedInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedInterstitialAdLoadCallback callback) {
        final LoadAdError error = AdLoads.check(context, GameIdSafeManager.REWARD_INTERSTITIAL, adUnitId);
        AdLoads.post(() -> {
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(new RewardedInterstitialAd());
            }
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(activity, listener);
    }
}
