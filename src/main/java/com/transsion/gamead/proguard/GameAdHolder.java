/*
 * Gives the listeners static access to one shared AdLifecycleTracker.
 */
package com.transsion.gamead.proguard;

public abstract class GameAdHolder {

    public static final AdLifecycleTracker lifecycleTracker = new AdLifecycleTracker();

}
