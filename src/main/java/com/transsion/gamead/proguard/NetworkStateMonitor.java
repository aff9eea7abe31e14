/*
 * Holds the current network type that AdRetryController and others read; NetworkStateCallback
 * keeps it up to date through update. update classifies the active network, stores the type only
 * when it differs, and posts one main-thread task that tells every registered
 * NetworkChangeListener2. The listener list is copy-on-write, so it can be changed while a
 * notification loops over it.
 */
package com.transsion.gamead.proguard;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Current network type, fed by NetworkStateCallback. Until a ConnectivityManager is set the type
 * stays UNKNOWN, which counts as connected.
 */
public final class NetworkStateMonitor {

    /**
     * Volatile because connectivity callbacks write it on their own thread while other threads
     * read it.
     */
    public volatile NetworkType currentNetworkType = NetworkType.UNKNOWN;

    public ConnectivityManager connectivityManager;

    public final List<NetworkChangeListener2> listeners = new CopyOnWriteArrayList<>();

    /**
     * Reads the active network and tells the listeners when its type changed. The listeners hear
     * it on the main thread, where the ad controllers they drive run.
     */
    public void update() {
        NetworkType type = readNetworkType();
        // Getting the same type twice, such as two LTE callbacks, does nothing, so listeners hear
        // only real changes.
        if (type == currentNetworkType) {
            return;
        }
        currentNetworkType = type;
        GameAdLog.debug("GAD_Network", "Network changed to " + type);
        // type is the captured new value, so a later change cannot alter what this notification
        // reports.
        AdTaskDispatcher.dispatch(() -> {
            for (NetworkChangeListener2 listener : listeners) {
                listener.onNetworkChanged(type);
            }
        });
    }

    private NetworkType readNetworkType() {
        ConnectivityManager manager = connectivityManager;
        if (manager == null) {
            return NetworkType.UNKNOWN;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, is reported as NONE.
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        // A network that is neither Wi-Fi nor mobile, such as Ethernet, is reported as UNKNOWN.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NET_5G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, cellular calls carried over Wi-Fi, is grouped with LTE as 4G.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NetworkType.NET_4G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkType.NET_2G;
            // Any subtype not listed falls to UNKNOWN.
            default:
                return NetworkType.UNKNOWN;
        }
    }
}
