/*
 * Caches the result of one reflective class lookup; any exception, most often
 * ClassNotFoundException, counts as absent.
 */
package com.transsion.gamecore.proguard;

/**
 * Whether the Athena tracker library is in the app: -1 not looked up yet, 1 present, 0 absent.
 */
public final class AthenaState {

    public static int state = -1;

    public static boolean isEnabled() {
        if (state == -1) {
            try {
                // Class.forName also initialises the class, so its static setup runs on the first
                // check.
                Class.forName("com.transsion.ga.AthenaTracker");
                state = 1;
            } catch (Exception e) {
                state = 0;
            }
        }
        return state == 1;
    }
}
