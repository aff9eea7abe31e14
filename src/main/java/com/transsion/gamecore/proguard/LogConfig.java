/*
 * Both flags are fixed when the class loads, so a later change to the log level has no effect
 * unless these fields are reassigned.
 */
package com.transsion.gamecore.proguard;

import android.util.Log;

/**
 * Log switches of the game core, read once from the same log tags as the ad SDK's log.
 */
public final class LogConfig {
    public static boolean enabled = Log.isLoggable("GameAdLog", Log.DEBUG);
    public static boolean secretEnabled = Log.isLoggable("GameAdSecretLog", Log.DEBUG);
}
