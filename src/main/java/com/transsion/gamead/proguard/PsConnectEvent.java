/*
 * Analytics event for a ps connection with the given state, tagged target "gamead", action
 * "psConnect" and version_type 2.
 */
package com.transsion.gamead.proguard;

public final class PsConnectEvent extends EventBundle {

    public PsConnectEvent(int state) {
        this.bundle.putString("target", "gamead");
        this.bundle.putInt("version_type", 2);
        this.bundle.putString("action", "psConnect");
        this.bundle.putInt("state", state);
    }
}
