// Stand-in for Google Mobile Ads: what the four full-screen ads (interstitial, rewarded, rewarded
// interstitial, app open) share. An ad is shown once: show answers on the main looper with showed,
// impression, (reward earned,) dismissed; a second show fails with ERROR_CODE_AD_REUSED.
package com.google.android.gms.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback callback;
    private boolean shown;

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** The stand-in sends no paid events, so the listener is not kept. */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    /** Runs the show of this ad; a null reward listener means an ad without a reward. */
    protected final void present(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        final boolean reused = shown;
        shown = true;
        // All callbacks run back to back in one posted task, so dismissed follows at once and the
        // reward is always DEFAULT_REWARD; in Google Mobile Ads, dismissal waits for the user to
        // close the ad.
        AdLoads.post(() -> {
            if (reused) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(
                            new AdError(FullScreenContentCallback.ERROR_CODE_AD_REUSED, "The ad has already been shown."));
                }
                return;
            }
            if (activity == null || activity.isFinishing()) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(
                            new AdError(FullScreenContentCallback.ERROR_CODE_INTERNAL_ERROR, "The activity is not available."));
                }
                return;
            }
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            if (callback != null) {
                callback.onAdImpression();
            }
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
