/*
 * Network kinds ranked by priority, from 100 for WIFI down to 0 for NONE; only NONE is marked as
 * not connected.
 */
package com.transsion.gamead.proguard;

public enum NetworkType {
    WIFI(100, true),
    NET_5G(50, true),
    NET_4G(40, true),
    NET_3G(30, true),
    NET_2G(20, true),
    UNKNOWN(10, true),
    NONE(0, false);

    // 优先级
    public final int priority;

    // 是否链接
    public final boolean connected;

    NetworkType(int priority, boolean connected) {
        this.priority = priority;
        this.connected = connected;
    }
}
