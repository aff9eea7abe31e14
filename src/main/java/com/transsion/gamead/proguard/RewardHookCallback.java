/*
 * Passes each received ad unit id, tagged "reward", to AdUnitConfig.verifyAccount together with
 * the AdUnitConfig given at construction.
 */
package com.transsion.gamead.proguard;

import top.canyie.pine.hook.MethodCall;

public  final class RewardHookCallback implements MethodCall {
    public final AdUnitConfig hook;

    public RewardHookCallback(AdUnitConfig hook) {
        this.hook = hook;
    }

    public final void onReceive(String adUnitId) {
        AdUnitConfig.verifyAccount(hook, "reward", adUnitId);
    }
}
