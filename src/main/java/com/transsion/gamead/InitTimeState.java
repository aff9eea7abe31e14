package com.transsion.gamead;

/**
 * Static holder for one elapsed-time value, zero until assigned.
 */
public abstract class InitTimeState {
    public static long elapsedTime = 0L;
}
