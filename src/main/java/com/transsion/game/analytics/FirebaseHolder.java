package com.transsion.game.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseHolder {
    /**
     * Assigned right after the holder is created in the tracker constructor.
     */
    public FirebaseAnalytics analytics;
}
