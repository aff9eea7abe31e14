// Stand-in for Google Mobile Ads: the app open ad. load answers on the main looper through
// AdLoads; show runs showed, impression, dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdLoads;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

import top.canyie.pine.GameIdSafeManager;

public class AppOpenAd extends FullScreenAd {

    AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        // The AdRequest is not passed on, unlike the real SDK, which sends its targeting with the
        // load.
        AdLoads.load(context, GameIdSafeManager.APP_OPEN, adUnitId, callback, AppOpenAd::new);
    }

    public void show(Activity activity) {
        present(activity, null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
