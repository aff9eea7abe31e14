/*
 * One shared monitor, which AdRetryController reads to decide whether to retry now.
 */
package com.transsion.gamead.proguard;

/**
 * Holds the one process-wide NetworkStateMonitor.
 */
public abstract class NetworkStateHolder {

    public static final NetworkStateMonitor monitor = new NetworkStateMonitor();
}
