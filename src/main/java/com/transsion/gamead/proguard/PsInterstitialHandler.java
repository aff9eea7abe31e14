/*
 * Turns ps interstitial result actions into analytics events and background reports, using the
 * plan id, source id and context held in the session cache. After a close or a failure, the cache
 * is cleared, and a close also starts loading the next interstitial.
 */
package com.transsion.gamead.proguard;

import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdHelper;
import com.transsion.gamead.AdManager;
import com.transsion.gamead.adconfig.AdConfigHelper;

import java.util.concurrent.ScheduledFuture;

public final class PsInterstitialHandler {

    public ScheduledFuture timeoutTask = null;
    public final AdInfoCache session = new AdInfoCache();

    public final void onPsResult(int action, String result) {
        switch (action) {
            // Shown successfully.
            case 10:
                GameAdLog.debug("GAD_Interstitial", "On call interstitial show successful by ps, the plan id = "+ session.planId);
                AnalyticsTracker.trackTrigger(new InterstitialParams(session.planId ,session.sourceId).showSuccess().bundle);
                // The report for a successful show sends status "1" with the plan id.
                session.reportInBackground(session.planId ,"1");
                break;
            // Page closed.
            case 20:
                GameAdLog.debug("GAD_Interstitial", "On call interstitial page close by ps, the plan id = "+ session.planId);
                // The report and the close event read the plan id before clearCache empties the
                // session, so clearing must come last.
                session.reportInBackground(session.planId,"3");
                AnalyticsTracker.trackTrigger(new InterstitialParams(session.planId ,session.sourceId).close().bundle);
                session.clearCache();
                triggerNextInterstitial();
                break;
            // Show failed.
            case -20:
            case -10:
                // For action -10, the bundle ends up with plan "-1", action "show", result 0 and
                // code -10, without the msg, adSourceId, hsInfo and responseId keys.
                EventBundle eventBundle = new InterstitialParams("-1" ,session.sourceId);
                eventBundle.bundle.putString("action","show");
                eventBundle.bundle.putInt("result",0);
                eventBundle.bundle.putInt("code",action);
                eventBundle.bundle.remove("msg");
                eventBundle.bundle.remove("adSourceId");
                eventBundle.bundle.remove("hsInfo");
                eventBundle.bundle.remove("responseId");
                AnalyticsTracker.trackTrigger(eventBundle.bundle);
                // The report uses plan id "-1" and the action as status text, for example "-20".
                session.reportInBackground("-1", String.valueOf(action));
                session.clearCache();
                break;
            default:
                break;
        }
    }

    private void triggerNextInterstitial() {
        // The lock is on the session cache. adConfigReady is set to true just before
        // AdHelper.loadInterstitial runs with the cached context and the AdManager listener.
        synchronized (session) {
            AdConfigHelper.adConfigReady = true;
            AdHelper.loadInterstitial(session.context, AdManager.getInstance().listener);
        }
    }
}
