// Stand-in for Google Mobile Ads: what every stand-in load shares. A load answers on the main
// looper, with an error when the unit id is empty or malformed or the device has no network, and
// calls the ad-unit hook of its kind with the unit id first, as the hooked real load would.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import top.canyie.pine.GameIdSafeManager;

import java.util.function.Supplier;
import java.util.regex.Pattern;

public final class AdLoads {
    private static final Pattern UNIT_ID = Pattern.compile("ca-app-pub-\\d+/\\d+");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdLoads() {
    }

    /** Returns null when the load can be served, else the error it fails with. */
    public static LoadAdError check(Context context, String kind, String adUnitId) {
        GameIdSafeManager.onAdmobLoad(kind, adUnitId);
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Ad unit id is empty.");
        }
        if (!UNIT_ID.matcher(adUnitId).matches()) {
            return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id: " + adUnitId);
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network error.");
        }
        return null;
    }

    /** Checks the load now and answers it on the main looper with the error or a new ad. */
    public static <T> void load(Context context, String kind, String adUnitId, AdLoadCallback<T> callback, Supplier<T> ad) {
        final LoadAdError error = check(context, kind, adUnitId);
        post(() -> {
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(ad.get());
            }
        });
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
