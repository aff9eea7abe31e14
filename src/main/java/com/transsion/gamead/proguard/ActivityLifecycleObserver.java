/*
 * Acts as the activity lifecycle callbacks. For each newly created activity, it compares the class
 * name with the tracker's set of ad activity names and, on a match, posts an ElapsedTimeReporter
 * to the main thread. Only creation matters here; every other lifecycle callback does nothing.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the activities of the process. When a full screen ad activity listed in the tracker's
 * adActivityNames starts, the time since the last ad show is reported (ElapsedTimeReporter).
 */
public final class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    public final AdLifecycleTracker lifecycleTracker;

    public ActivityLifecycleObserver(AdLifecycleTracker lifecycleTracker) {
        this.lifecycleTracker = lifecycleTracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The fully qualified class name is compared, so the names in adActivityNames must be
        // fully qualified as well.
        String name = activity.getClass().getName();
        if (lifecycleTracker.adActivityNames.contains(name)) {
            AdTaskDispatcher.dispatch(new ElapsedTimeReporter(this, name));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
