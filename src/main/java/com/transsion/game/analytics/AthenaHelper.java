package com.transsion.game.analytics;

import android.content.Context;

public final class AthenaHelper {

    public Context context;

    /**
     * Writes the same key and value through all five library setters.
     */
    public static void setProperty(String key, String value) {
        com.transsion.ga.f_2.u(key, value);
        com.transsion.ga.f_2.v(key, value);
        com.transsion.ga.f_2.t(key, value);
        com.transsion.ga.f_2.s(key, value);
        com.transsion.ga.f_2.r(key, value);
    }

}
