/*
 * Hook callback bound to one AdUnitConfig; each ad unit id it receives goes straight to the static
 * verifyAccount along with the fixed interstitial type string.
 */
package com.transsion.gamead.proguard;

import top.canyie.pine.hook.MethodCall;

/**
 * Passes the ad unit id seen by the hook to verifyAccount under the "interstitial" type.
 */
public final class InterstitialHookCallback implements MethodCall {
    public final AdUnitConfig hook;

    public InterstitialHookCallback(AdUnitConfig hook) {
        this.hook = hook;
    }

    public final void onReceive(String adUnitId) {
        AdUnitConfig.verifyAccount(hook, "interstitial", adUnitId);
    }
}
