package com.transsion.game.analytics;

public class FeatureFlags {
    /**
     * When false, the tracker skips Athena setup. Firebase setup is unaffected.
     */
    public static boolean enabled = true;
}
