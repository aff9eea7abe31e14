/*
 * One shared instance whose nested State is mutable, so callers change vip in place rather than
 * replacing the object.
 */
package com.transsion.gamead.proguard;

/**
 * The player's state read by the interstitial load listeners; vip is false unless set.
 */
public final class UserStateHolder {

    public static final UserStateHolder instance = new UserStateHolder();

    public final State state = new State();

    public static final class State {
        public boolean vip;
    }
}
