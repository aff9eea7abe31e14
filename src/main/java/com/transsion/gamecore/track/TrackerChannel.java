/*
 * Reads the installer package through the process-wide AppContext, so it returns a value only
 * after that context has been set.
 */
package com.transsion.gamecore.track;

import android.content.Context;

import appcontext.AppContext;

/**
 * Tracks the channel the app came from: the package of the store that installed it.
 */
public final class TrackerChannel {

    /**
     * Null when the installer is unknown or no context is set.
     */
    public String getChannel() {
        Context context = AppContext.getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
