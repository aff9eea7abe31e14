package com.transsion.game.analytics;

import android.content.Context;

public final class AthenaHelper {

    public Context context;

    /**
     * Writes the same key and value through all five library setters.
     */
    public static void setProperty(String key, String value) {
        com.transsion.ga.AthenaTracker.u(key, value);
        com.transsion.ga.AthenaTracker.v(key, value);
        com.transsion.ga.AthenaTracker.t(key, value);
        com.transsion.ga.AthenaTracker.s(key, value);
        com.transsion.ga.AthenaTracker.r(key, value);
    }

}
