/*
 * Per-controller listener that calls AbstractAdController.retryOnNetworkChange when the network
 * becomes usable. It uses SystemClock.elapsedRealtime, so wall-clock changes do not affect its
 * throttling.
 */
package com.transsion.gamead.proguard;

import android.os.SystemClock;

public final class NetworkChangeListener implements NetworkChangeListener2 {
    public final AbstractAdController controller;
    public long wifiTimestamp;
    public long connectedTimestamp;
    public long disconnectedTimestamp;
    public long lastChangeTime;
    public NetworkType networkType;

    public NetworkChangeListener(AbstractAdController controller) {
        this.controller = controller;
        wifiTimestamp = 0L;
        connectedTimestamp = 0L;
        disconnectedTimestamp = 0L;
        lastChangeTime = 0L;
    }

    @Override
    public final void onNetworkChanged(NetworkType netType) {
        long currentTime = SystemClock.elapsedRealtime();
        // Example: if the last handled change was at 5000 ms, an event at 5600 is ignored, and
        // lastChangeTime stays at 5000, so an event at 6000 is handled.
        if (currentTime - lastChangeTime < 1000L) {
            return;
        }
        if (currentTime == wifiTimestamp || currentTime == connectedTimestamp || currentTime == disconnectedTimestamp) {
            return;
        }
        // A switch to WIFI from any other type triggers a retry, as does any other connected type.
        // A disconnect only records its time.
        if (netType == NetworkType.WIFI && networkType != NetworkType.WIFI) {
            wifiTimestamp = currentTime;
            AbstractAdController.retryOnNetworkChange(controller);
        } else if (netType.connected) {
            connectedTimestamp = currentTime;
            AbstractAdController.retryOnNetworkChange(controller);
        } else {
            disconnectedTimestamp = currentTime;
        }

        // Only handled events update these, so ignored events do not push the throttle window
        // forward.
        lastChangeTime = currentTime;
        networkType = netType;
    }
}
