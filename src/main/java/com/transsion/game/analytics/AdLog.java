package com.transsion.game.analytics;

import android.util.Log;

/**
 * Log tool for ad.
 *
 */
public abstract class AdLog {

    /**
     * Read once at class load from the GameAdLog tag at DEBUG level. Test mode can also turn it
     * on.
     */
    public static boolean debugEnabled = Log.isLoggable("GameAdLog", Log.DEBUG);

    /**
     * Prints log to logcat only on debug mode.
     *
     * @param msg The msg need to print out.
     */
    public static void debugLog(String msg) {
        if (debugEnabled) {
            Log.d("GAD_Analytics", msg);
        }
    }


}
