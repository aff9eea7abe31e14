package com.transsion.gamead.proguard;

import android.os.SystemClock;

import com.transsion.game.analytics.AnalyticsTracker;

/**
 * Runnable that measures the gap since the observer's recorded show time, reports it as a chest
 * risk event when long enough, then clears it.
 */
public final class ElapsedTimeReporter implements Runnable {
    public final String activityName;
    public final ActivityLifecycleObserver observer;

    public ElapsedTimeReporter(ActivityLifecycleObserver observer, String activityName) {
        this.observer = observer;
        this.activityName = activityName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long sinceShow = SystemClock.elapsedRealtime() - this.observer.lifecycleTracker.lastShowTime;
        // Only gaps above 3000 ms are reported; for example, a show at 10000 ms and a run at 14500
        // ms report 4500.
        if (sinceShow > 3000) {
            if (this.observer.lifecycleTracker.lastShowTime == 0) {
                // No recorded show time: report a fixed placeholder duration
                AnalyticsTracker.trackTrigger(new ChestRiskEvent(this.activityName, 99999L).bundle);
            } else {
                AnalyticsTracker.trackTrigger(new ChestRiskEvent(this.activityName, sinceShow).bundle);
            }
        }
        // Cleared on every run, whether reported or not, so the next run never measures from this
        // show time.
        this.observer.lifecycleTracker.lastShowTime = 0;
    }
}
