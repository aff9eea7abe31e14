/*
 * One shared mutable instance; the flag starts true, so retries stay on unless something switches
 * them off.
 */
package com.transsion.gamead.proguard;

/**
 * Switch for the automatic load retries of the ad controllers (AdInitializer.Builder.autoRetry).
 */
public final class AutoRetryConfig {

    public static final AutoRetryConfig INSTANCE = new AutoRetryConfig();

    public boolean enabled = true;
}
