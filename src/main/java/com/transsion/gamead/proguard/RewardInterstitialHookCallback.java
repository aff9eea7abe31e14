/*
 * Hook callback bound to one AdUnitConfig; each ad unit id it receives goes straight to the static
 * verifyAccount along with the fixed rewarded interstitial type string.
 */
package com.transsion.gamead.proguard;

import top.canyie.pine.hook.MethodCall;

/**
 * Passes the ad unit id seen by the hook to verifyAccount under the "rewardInterstitial" type.
 */
public final class RewardInterstitialHookCallback implements MethodCall {
    public final AdUnitConfig hook;

    public RewardInterstitialHookCallback(AdUnitConfig hook) {
        this.hook = hook;
    }

    public final void onReceive(String adUnitId) {
        AdUnitConfig.verifyAccount(hook, "rewardInterstitial", adUnitId);
    }
}
