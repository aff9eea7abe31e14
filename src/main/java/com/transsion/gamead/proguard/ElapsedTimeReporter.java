package com.transsion.gamead.proguard;

import android.os.SystemClock;

import com.transsion.game.analytics.AnalyticsTracker;

/**
 * Runnable that measures the gap since the holder's recorded show time, reports it as a chest risk
 * event when long enough, then clears it.
 */
public final class ElapsedTimeReporter implements Runnable {
    public final String eventName;
    public final ActivityLifecycleObserver holder;

    public ElapsedTimeReporter(ActivityLifecycleObserver holder, String eventName) {
        this.holder = holder;
        this.eventName = eventName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long currMills = SystemClock.elapsedRealtime();
        ActivityLifecycleObserver observer = this.holder;
        long showTime = currMills - observer.lifecycleTracker.lastShowTime;
        // Only gaps above 3000 ms are reported; for example, a show at 10000 ms and a run at 14500
        // ms report 4500.
        if (showTime > 3000) {
            ActivityLifecycleObserver observer2 = this.holder;
            if (observer2.lifecycleTracker.lastShowTime == 0) {
                // No recorded show time: report a fixed placeholder duration
                AnalyticsTracker.trackTrigger(new ChestRiskEvent(this.eventName, 99999L).bundle);
            } else {
                AnalyticsTracker.trackTrigger(new ChestRiskEvent(this.eventName, showTime).bundle);
            }
        }
        // Cleared on every run, whether reported or not, so the next run never measures from this
        // show time.
        ActivityLifecycleObserver observer3 = this.holder;
        observer3.lifecycleTracker.lastShowTime = 0;
    }
}
