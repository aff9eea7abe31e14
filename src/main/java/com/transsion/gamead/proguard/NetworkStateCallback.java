/*
 * Every callback, whichever network it names, makes the monitor read the active network again, so
 * the monitor, not this class, decides whether anything changed.
 */
package com.transsion.gamead.proguard;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Feeds the monitor from ConnectivityManager network callbacks. The monitor reads the state once
 * when this is created, because no callback comes while no network is there.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkStateMonitor monitor;

    public NetworkStateCallback(NetworkStateMonitor monitor) {
        this.monitor = monitor;
        // Reading in the constructor means the monitor's type is set right away rather than on the
        // first callback.
        monitor.update();
    }

    @Override
    public void onAvailable(Network network) {
        monitor.update();
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        monitor.update();
    }

    @Override
    public void onLost(Network network) {
        monitor.update();
    }
}
