/*
 * Handles a user request to show an interstitial when executed. A request within 500 ms of the
 * last accepted one is refused with -60; otherwise the time is recorded and checkPrecondition runs
 * as interstitial (1) show (2). When the controller passes AdHelper.isInterstitialReady, an
 * adState event is sent, then either PsAdActivity opens, when the online controller holds no ad,
 * or the controller shows its ad with the caller's listener. loadState is reset to 0 before either
 * show.
 */
package com.transsion.gamead;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.impl.ps.PsAdActivity;
import com.transsion.gamead.proguard.AbstractAdController;
import com.transsion.gamead.proguard.AdAnalyticsBuilder;
import com.transsion.gamead.proguard.GameAdHolder;
import com.transsion.gamead.proguard.GameAdLog;
import com.transsion.gamead.proguard.InterstitialEvent;

public final class InterstitialShowTask implements AdAction {
    public final Activity activity;
    public final GameAdShowListener listener;

    public InterstitialShowTask(Activity activity, GameAdShowListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void execute(AdManager manager) {
        Activity activity = this.activity;
        GameAdShowListener listener = this.listener;
        GameAdLog.debug("GAD_Interstitial", "User request show interstitial.");
        // The window runs from the last accepted request, since a refused one does not update the
        // time; e.g. requests at 0, 300 and 600 ms: 300 is refused, 600 is accepted.
        if (System.currentTimeMillis() - InitTimeState.lastShowRequestTime < 500L) {
            GameAdLog.error("GAD_Interstitial", "You should not request advertisements too frequently.");
            if (listener != null) {
                listener.onShowFailed(-60, "You should not request advertisements too frequently.");
            }
        } else {
            InitTimeState.lastShowRequestTime = System.currentTimeMillis();
            if (AdManager.checkPrecondition(activity, listener, null, 1, 2)) {
                AbstractAdController controller = com.transsion.gamead.proguard.AdManager.instance.getInterstitialAd();
                // A null controller ends the request with no callback to the listener.
                if (controller != null) {
                    if (!AdHelper.isInterstitialReady()) {
                        // The tracked code is -91 while the listener is told -90; the listener
                        // call is skipped when it is null.
                        AnalyticsTracker.trackTrigger(new InterstitialEvent().userShowFail(-91).bundle);
                        if (listener != null) {
                            GameAdLog.debug("GAD_Interstitial", "Interstitial ad is not ready, you should call load first or wait to " + "loaded.");
                            listener.onShowFailed(-90, "Interstitial ad is not ready, you should call load first or wait to loaded.");
                            return;
                        }
                        return;
                    }
                    AdAnalyticsBuilder interstitialEvent = new InterstitialEvent(AdUnitIds.getInterstitialUnitId());
                    int result;
                    // result is 10 when the online controller holds an ad and -1 otherwise; it
                    // goes into the adState event and also picks the show path below.
                    if (com.transsion.gamead.proguard.AdManager.instance.getInterstitialAd().isAdReady()) {
                        result = 10;
                    } else {
                        result = -1;
                    }
                    interstitialEvent.bundle.putString("action", "adState");
                    interstitialEvent.bundle.putInt("result", result);
                    interstitialEvent.bundle.remove("code");
                    interstitialEvent.bundle.remove("msg");
                    interstitialEvent.bundle.remove("adSourceId");
                    interstitialEvent.bundle.remove("hsInfo");
                    interstitialEvent.bundle.remove("responseId");
                    AnalyticsTracker.trackTrigger(interstitialEvent.bundle);
                    controller.isAdReady();
                    // With loadState 0, the next loadAd call without a ready ad skips the first
                    // two branches and loads through LoadStateListener.
                    AdManager.loadState = 0;
                    // No online ad is ready, so the readiness check passed on the offline ad: its
                    // page shows it.
                    if (result == -1) {
                        activity.startActivity(new Intent(activity, PsAdActivity.class));
                        return;
                    }
                    // The listener is stored on the controller before show so the show's callbacks
                    // reach it.
                    controller.showListener = listener;
                    // The ad is shown only when checkShowable returns false; lastShowTime is
                    // stamped with elapsedRealtime just before the show call.
                    if (!controller.checkShowable(activity)) {
                        GameAdHolder.lifecycleTracker.lastShowTime = SystemClock.elapsedRealtime();
                        controller.show(activity);
                    }
                }
            }
        }
    }
}
