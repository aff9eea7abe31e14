/*
 * Holds one process-wide LocalAdConfigManager, created when the class is first used.
 */
package com.transsion.gamead.proguard;

public abstract class AdCacheHolder {
    public static final LocalAdConfigManager cache = new LocalAdConfigManager();
}
