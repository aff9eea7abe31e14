/*
 * Shared state: the resumed activity, held weakly, and whether the splash activity is skipped.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;

import java.lang.ref.WeakReference;

public abstract class ForegroundActivityHolder {
    public static boolean skipSplash = false;
    public static WeakReference<Activity> currentActivity = null;
}
