/*
 * Tracks app-wide ad state: init schedules an InitRiskReporter to run 15 seconds later and
 * registers an ActivityLifecycleObserver, both built around this tracker, and release undoes both.
 * The show/click timestamps and the listener and activity-name lists live here for other classes
 * to read and write.
 */
package com.transsion.gamead.proguard;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public final class AdLifecycleTracker {

    public int retryCount = 0;

    public Context appContext;
    public Application application;

    public Handler handler;
    public Handler uiHandler;
    public InitRiskReporter timeoutTask;
    public ActivityLifecycleObserver lifecycleCallbacks;
    public final ArrayList listeners = new ArrayList();
    /**
     * Reward listeners set this back to 0 when an ad fails to show.
     */
    public long lastShowTime = 0L;
    public long lastClickTime = 0L;
    /**
     * Class names of the ad networks' full screen activities.
     */
    public final List<String> adActivityNames = new ArrayList<>();

    public void init(Application application) {
        appContext = application.getApplicationContext();
        this.application = application;
        // The no-argument Handler binds to the calling thread's Looper, so init must be called on
        // a thread that has one.
        handler = new Handler();
        uiHandler = new Handler();
        timeoutTask = new InitRiskReporter(this);
        // 15000 ms means the reporter fires 15 seconds after init unless release removes it first.
        handler.postDelayed(timeoutTask, 15000L);
        // The observer is kept in a field so release can unregister the same instance.
        application.registerActivityLifecycleCallbacks(
                (lifecycleCallbacks = new ActivityLifecycleObserver(this))
        );
    }

    public void release() {
        Handler handler = this.handler;
        if (handler != null) {
            // Removing the callback before dropping the references stops a pending report from
            // firing after release.
            handler.removeCallbacks(timeoutTask);
        }
        this.handler = null;
        timeoutTask = null;
        Application application = this.application;
        // If init never ran, application is null and nothing is unregistered.
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Drops what init set up (see release) and the ad activity names, before init fills them in
     * again.
     */
    public void reset() {
        release();
        adActivityNames.clear();
    }

}
