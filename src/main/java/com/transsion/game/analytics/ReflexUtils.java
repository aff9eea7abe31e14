package com.transsion.game.analytics;

import android.util.Log;

import com.transsion.gamead.PublicConfigs;

import java.lang.reflect.Field;

/**
 * A util class for reflection.
 *
 */
public class ReflexUtils {

    /**
     * Reads the static isPure field reflectively. Any failure, including a missing field or a null
     * value, yields false.
     */
    public static boolean isPure() {
        boolean isPure;
        try {
            Field field = PublicConfigs.class.getField("isPure");
            isPure = (Boolean) field.get(PublicConfigs.class);
        } catch (Exception e) {
            isPure = false;
            if (AdLog.debugEnabled) {
                Log.e("GAD_Analytics", "Can not find game ad version.");
            }
        }
        return isPure;
    }

}
