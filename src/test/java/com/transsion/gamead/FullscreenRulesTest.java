/*
 * Checks the rules under full-screen loads and shows: the order of the precondition checks and
 * their codes, the interstitial throttle, the load state AdManager keeps, once-only listeners and
 * automatic retries. Tests change the shared AdSdkHolder config and other statics directly. begin
 * saves the unit ids after start, and restore writes them and fixed defaults back after every
 * test. The helpers and the Events recorder come from FullscreenJobsTest.
 */
package com.transsion.gamead;

import static com.transsion.gamead.FullscreenJobsTest.idle;
import static com.transsion.gamead.FullscreenJobsTest.runUntil;
import static com.transsion.gamead.FullscreenJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.transsion.gamead.FullscreenJobsTest.Events;
import com.transsion.gamead.proguard.AutoRetryConfig;
import com.transsion.gamead.proguard.NetworkChangeListener2;
import com.transsion.gamead.proguard.NetworkStateHolder;
import com.transsion.gamead.proguard.NetworkType;
import com.transsion.gamead.proguard.UserStateHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The checks, codes, load-state listeners and retries the full-screen ads rest on. */
@RunWith(RobolectricTestRunner.class)
public class FullscreenRulesTest {
    /**
     * This is the config object the SDK reads, so writes to it change the next SDK call without
     * any reload.
     */
    private final GameAdConfig config = AdSdkHolder.config;
    private String rewardUnitId;
    private String interstitialUnitId;
    private String appOpenUnitId;
    private String nativeUnitId;

    private Activity begin() {
        Activity activity = start();
        // Captured after start, once init has filled the config, so restore puts back the ids the
        // SDK actually loaded.
        rewardUnitId = config.rewardUnitId;
        interstitialUnitId = config.interstitialUnitId;
        appOpenUnitId = config.appOpenUnitId;
        nativeUnitId = config.nativeUnitId;
        return activity;
    }

    @After
    public void restore() {
        // Puts back the fields tests change: state 200, enabled, and the saved ids. It also turns
        // auto-retry and the VIP flag off and forgets the network type, so no test leaks into the
        // next.
        config.state = 200;
        config.enabled = true;
        config.rewardUnitId = rewardUnitId;
        config.interstitialUnitId = interstitialUnitId;
        config.appOpenUnitId = appOpenUnitId;
        config.nativeUnitId = nativeUnitId;
        AutoRetryConfig.INSTANCE.enabled = false;
        UserStateHolder.instance.state.vip = false;
        NetworkStateHolder.monitor.currentNetworkType = NetworkType.UNKNOWN;
        // The destroys drop any ad or pending load the test left behind, and idle lets their
        // posted tasks run before the next test starts.
        AdHelper.destroyReward();
        AdHelper.destroyInterstitial();
        AdHelper.destroyAppOpenAd();
        idle();
    }

    @Test
    public void preconditionsFailInTheirOrder() throws Exception {
        Activity activity = begin();
        Events events = new Events();
        // Every check fails at first (a Unity thread, no context); each step mends the one reported.
        config.state = 100;
        config.enabled = false;
        config.rewardUnitId = "";
        Thread unity = new Thread(() -> AdHelper.loadReward(null, events));
        unity.start();
        unity.join();
        config.state = 200;
        AdHelper.loadReward(null, events);
        config.enabled = true;
        AdHelper.loadReward(null, events);
        unity = new Thread(() -> AdHelper.loadReward(activity, events));
        unity.start();
        unity.join();
        AdHelper.loadReward(activity, events);
        config.rewardUnitId = rewardUnitId;
        AdHelper.showReward(activity, events);
        // Trace: the first call reports -10. Mending the state gives -40, enabling gives -30, an
        // activity passed from a thread gives -20, and the main thread with an activity gives -80.
        // With the unit id back, showing with nothing loaded gives showFailed -90. So the checks
        // run in the order state, enabled, context, thread, unit id, and each report arrives
        // before its call returns.
        assertEquals(List.of("failed -10", "failed -40", "failed -30", "failed -20", "failed -80", "showFailed -90"),
                events.list);
    }

    @Test
    public void appOpenChecksItsOwnUnitId() {
        Activity activity = begin();
        Events events = new Events();
        // Clearing the native unit id shows that the app open load does not depend on it; the
        // first load still succeeds.
        config.nativeUnitId = "";
        AdHelper.loadAppOpenAd(activity, events);
        runUntil(() -> !events.list.isEmpty());
        config.appOpenUnitId = "";
        AdHelper.destroyAppOpenAd();
        AdHelper.loadAppOpenAd(activity, events);
        // The -80 error is present without any idling, so the app open unit id check reports
        // before loadAppOpenAd returns.
        assertEquals(List.of("loaded", "error -80"), events.list);
    }

    @Test
    public void loadedAdIsHeldWhenTheGameHearsOfItAndDroppedByDestroy() {
        Activity activity = begin();
        Events show = new Events();
        // Calling show from inside onAdLoaded only works if the ad is already stored as ready when
        // the listener hears of it.
        AdHelper.loadAppOpenAd(activity, new OnOpenAppLoadListener() {
            @Override public void onAdLoaded() {
                // The dismiss loads the next ad for this listener too; only the first is shown.
                if (show.list.isEmpty()) {
                    AdHelper.showAppOpenAd(activity, show);
                }
            }
            @Override public void onAdError(int code, String msg) { show.list.add("error " + code); }
        });
        runUntil(() -> show.list.contains("dismissed"));
        assertEquals(List.of("showed", "dismissed"), show.list);

        // An answer that comes after destroy is not kept.
        AdHelper.loadReward(activity, new Events());
        // Destroy comes straight after the load call, before any idle, so the load's answer can
        // only arrive afterwards.
        AdHelper.destroyReward();
        idle();
        assertFalse(AdHelper.isRewardReady());
    }

    @Test
    public void interstitialShowIsThrottledAndNeedsAReadyAd() {
        Activity activity = begin();
        Events events = new Events();
        AdHelper.showInterstitial(activity, events);
        AdHelper.showInterstitial(activity, events);
        // start() zeroed lastShowRequestTime, so the first show passes the throttle and fails with
        // -90 because nothing is loaded. That request restarts the throttle, so the second call
        // fails with -60 before readiness is even checked.
        assertEquals(List.of("showFailed -90", "showFailed -60"), events.list);
    }

    @Test
    public void interstitialLoadStateFollowsTheResults() {
        Activity activity = begin();
        // Zeroed so that the first value seen comes from this test.
        AdManager.loadState = 0;
        Events events = new Events();
        config.interstitialUnitId = "bad-unit";
        AdHelper.loadInterstitial(activity, events);
        idle();
        // The load with bad-unit fails with code 1 and sets loadState to 2; the real id then sets
        // it to 1.
        assertEquals(2, AdManager.loadState);
        config.interstitialUnitId = interstitialUnitId;
        AdHelper.loadInterstitial(activity, events);
        idle();
        assertEquals(1, AdManager.loadState);
        // A ready ad answers a new load at once.
        AdHelper.loadInterstitial(activity, events);
        // The third "loaded" is already in the list without idling, because the ready ad answered
        // the load at once.
        assertEquals(List.of("failed 1", "loaded", "loaded"), events.list);

        // Offline, the load is guarded: a VIP player hears no failure and the state stays.
        AdHelper.destroyInterstitial();
        AdManager.loadState = 0;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline is set both in the connectivity shadow and in the monitor's cached network type.
        NetworkStateHolder.monitor.currentNetworkType = NetworkType.NONE;
        UserStateHolder.instance.state.vip = true;
        events.list.clear();
        AdHelper.loadInterstitial(activity, events);
        idle();
        assertEquals(0, AdManager.loadState);
        UserStateHolder.instance.state.vip = false;
        AdHelper.loadInterstitial(activity, events);
        idle();
        // Without VIP, the same offline load reports code 2 and marks loadState 2.
        assertEquals(List.of("failed 2"), events.list);
        assertEquals(2, AdManager.loadState);
    }

    @Test
    public void onceListenersPassOneCallbackPerSharedFlag() {
        begin();
        Events events = new Events();
        AtomicBoolean called = new AtomicBoolean();
        // Both listeners share one flag, so the flag and not the listener decides. The first
        // onAdLoaded passes; the failure through the other listener and the repeated load through
        // the first are both dropped.
        GameAdLoadListener once = new OnceLoadListener(called, events);
        GameAdLoadListener other = new OnceLoadListener(called, events);
        once.onAdLoaded();
        other.onAdFailedToLoad(3, "late");
        once.onAdLoaded();
        assertEquals(List.of("loaded"), events.list);
        // The failure still marks the load state.
        assertEquals(2, AdManager.loadState);
    }

    @Test
    public void failedLoadIsRetriedThenReported() {
        Activity activity = begin();
        // Retries are on for this test only; restore turns them off again.
        AutoRetryConfig.INSTANCE.enabled = true;
        Events events = new Events();
        config.rewardUnitId = "bad-unit";
        AdHelper.loadReward(activity, events);
        // idle runs the first attempt; its failure is held back while retries remain.
        idle();
        // Two retries 10 s apart, then the last error reaches the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(events.list.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After 20 s the second retry has failed too, so three attempts end in one failure report
        // carrying the last code.
        assertEquals(List.of("failed 1"), events.list);

        // A retry that finds the unit id mended loads the ad.
        AdHelper.loadReward(activity, events);
        // The first attempt fails against bad-unit, then the unit id is mended before the 10 s
        // delay, so the retry reads the corrected config.
        idle();
        config.rewardUnitId = rewardUnitId;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of("failed 1", "loaded"), events.list);
        assertTrue(AdHelper.isRewardReady());

        // Offline, the next retry waits; the network's return retries at once.
        AdHelper.destroyReward();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so that the same network info can be put back after the offline step.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        AdHelper.loadReward(activity, events);
        idle();
        shadowOf(cm).setActiveNetworkInfo(network);
        NetworkStateHolder.monitor.currentNetworkType = NetworkType.WIFI;
        // Calling the monitor's listeners by hand plays the network's return. The reload they
        // start is answered on the idle that follows, without any retry delay.
        for (NetworkChangeListener2 listener : NetworkStateHolder.monitor.listeners) {
            listener.onNetworkChanged(NetworkType.WIFI);
        }
        idle();
        assertEquals(List.of("failed 1", "loaded", "loaded"), events.list);
    }
}
