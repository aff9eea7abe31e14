// Stand-in for Google Mobile Ads (not served by any registry): the init status of one adapter.
package com.google.android.gms.ads.initialization;

public abstract class AdapterStatus {
    public enum State {
        NOT_READY,
        READY
    }

    public abstract State getInitializationState();

    public abstract String getDescription();

    public abstract int getLatency();
}
