/*
 * Passes each received ad unit id, tagged "banner", to AdUnitConfig.verifyAccount together with
 * the AdUnitConfig given at construction.
 */
package com.transsion.gamead.proguard;

import top.canyie.pine.hook.MethodCall;

public final class BannerHookCallback implements MethodCall {
    public final AdUnitConfig hook;

    public BannerHookCallback(AdUnitConfig hook) {
        this.hook = hook;
    }

    public final void onReceive(String adUnitId) {
        AdUnitConfig.verifyAccount(hook, "banner", adUnitId);
    }
}
