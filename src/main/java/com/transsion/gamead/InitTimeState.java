package com.transsion.gamead;

/**
 * Wall-clock time of the last interstitial show request that passed the 500 ms throttle, zero
 * until the first one.
 */
public abstract class InitTimeState {
    public static long lastShowRequestTime = 0L;
}
