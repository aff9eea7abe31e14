// Stand-in for Google Mobile Ads: the interstitial ad. load answers on the main looper through
// AdLoads; show runs showed, impression, dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoads;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

import top.canyie.pine.GameIdSafeManager;

public class InterstitialAd extends FullScreenAd {

    InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // The AdRequest is not passed on, unlike the real SDK, which sends its targeting with the
        // load.
        AdLoads.load(context, GameIdSafeManager.INTERSTITIAL, adUnitId, callback, InterstitialAd::new);
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}
