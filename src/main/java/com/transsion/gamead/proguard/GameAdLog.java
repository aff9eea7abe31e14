/*
 * Tag-based logging helpers. The five level methods print only while debugEnabled is true.
 * Log.isLoggable sets that flag once at class load for the "GameAdLog" tag, and it stays writable
 * afterwards. secretDebug uses its own fixed flag for "GameAdSecretLog". Each message goes out
 * under the caller's tag, not these tags.
 */
package com.transsion.gamead.proguard;

import android.util.Log;

public abstract class GameAdLog {
    private static final String SECRET_TAG = "GameAdSecretLog";
    private static final String TAG = "GameAdLog";
    public static boolean debugEnabled = Log.isLoggable(TAG, Log.DEBUG);
    public static final boolean secretEnabled = Log.isLoggable(SECRET_TAG, Log.DEBUG);

    public static void verbose(final String tag, final String msg) {
        if (GameAdLog.debugEnabled) {
            Log.println(Log.VERBOSE, tag, msg);
        }
    }

    public static void debug(final String tag, final String msg) {
        if (GameAdLog.debugEnabled) {
            Log.println(Log.DEBUG, tag, msg);
        }
    }

    public static void info(final String tag, final String msg) {
        if (GameAdLog.debugEnabled) {
            Log.println(Log.INFO, tag, msg);
        }
    }

    public static void warn(final String tag, final String msg) {
        if (GameAdLog.debugEnabled) {
            Log.println(Log.WARN, tag, msg);
        }
    }

    /**
     * Errors are gated like the other levels, so nothing is printed unless debugEnabled is true.
     */
    public static void error(final String tag, final String msg) {
        if (GameAdLog.debugEnabled) {
            Log.println(Log.ERROR, tag, msg);
        }
    }

    public static void secretDebug(final String tag, final String msg) {
        if (GameAdLog.secretEnabled) {
            Log.println(Log.DEBUG, tag, msg);
        }
    }

}
