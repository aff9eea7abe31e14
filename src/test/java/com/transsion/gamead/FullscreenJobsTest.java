/*
 * Drives each full-screen ad kind through load, show and destroy on the Robolectric main looper,
 * and asserts the exact callback order that an Events recorder collects. start() brings the SDK up
 * once per sandbox and hands each test a fresh activity. runUntil alternates idling the paused
 * main looper with short sleeps, so work on other threads can post its answers back.
 * FullscreenRulesTest and the start tests reuse start, runUntil, idle and Events, so changes here
 * reach them too.
 */
package com.transsion.gamead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.transsion.gamecore.CoreTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Interstitial, rewarded, rewarded interstitial and app open ads on the AdMob stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FullscreenJobsTest {

    /** Records every load and show callback in order. */
    static final class Events implements GameAdLoadListener, GameAdRewardShowListener,
            OnOpenAppLoadListener, OnOpenAppShowListener, GameAdBannerListener {
        /**
         * Callbacks append short tags in arrival order, so tests compare whole sequences. Failure
         * tags carry the code and reward tags carry the item amount, so one instance can serve as
         * any of the listener kinds it implements.
         */
        final List<String> list = new ArrayList<>();

        @Override public void onAdLoaded() { list.add("loaded"); }
        @Override public void onAdFailedToLoad(int code, String msg) { list.add("failed " + code); }
        @Override public void onShow() { list.add("show"); }
        @Override public void onAdImpression() { list.add("impression"); }
        @Override public void onClick() { list.add("click"); }
        @Override public void onClose() { list.add("close"); }
        @Override public void onShowFailed(int code, String msg) { list.add("showFailed " + code); }
        @Override public void onUserEarnedReward(GameRewardItem item) { list.add("reward " + item.getAmount()); }
        @Override public void onAdError(int code, String msg) { list.add("error " + code); }
        @Override public void onAdShowed() { list.add("showed"); }
        @Override public void onAdClicked() { list.add("clicked"); }
        @Override public void onAdDismissed() { list.add("dismissed"); }
        @Override public void onAdClosed() { list.add("closed"); }
        @Override public void onAdOpened() { list.add("opened"); }
    }

    /**
     * Uses a 15 s default wait; callers that need longer, such as the start tests with 20 s, pass
     * their own timeout.
     */
    public static void runUntil(BooleanSupplier done) {
        runUntil(15000, done);
    }

    public static void runUntil(long timeoutMs, BooleanSupplier done) {
        long end = System.currentTimeMillis() + timeoutMs;
        // The condition is checked before each round, so a condition that is already true returns
        // without idling. Once the deadline has passed, the assertion fails the test with "timed
        // out" instead of looping forever.
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Main-looper tasks run only when idled. The 10 ms sleep gives worker threads and the
            // local server time to post results before the next check.
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    static void idle() {
        // Runs only the tasks already due on the main looper; delayed tasks such as retries need
        // idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the SDK once (it reads assets/game_sdk_config.json) and returns a resumed activity. */
    public static Activity start() {
        // isInitialized stays true for later calls in the same sandbox, so only the first call
        // pays for init; later calls go straight to the throttle reset and a new activity.
        if (!AdInitializer.isInitialized()) {
            CoreTestSupport.pointHostAtLocalServer(RuntimeEnvironment.getApplication());
            // A device always has a native library directory; Robolectric leaves it unset.
            RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                    RuntimeEnvironment.getApplication().getFilesDir().getPath();
            AdInitializer.init(new AdInitializer.Builder(RuntimeEnvironment.getApplication())
                    .setDebuggable(true).autoRetry(false));
            // Init finishes asynchronously, so this waits up to the 15 s default for isInitialized
            // to turn true.
            runUntil(AdInitializer::isInitialized);
        }
        // The show throttle of the interstitial counts from the last show request.
        InitTimeState.lastShowRequestTime = 0L;
        // setup() takes the activity through create, start and resume, so show calls get a
        // foreground activity.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void interstitialLoadsShowsAndIsDestroyed() {
        Activity activity = start();
        Events load = new Events();
        AdHelper.loadInterstitial(activity, load);
        // The test waits for the listener rather than asserting at once, since the load answer
        // only arrives through an idled main looper.
        runUntil(() -> load.list.contains("loaded"));
        assertTrue(AdHelper.isInterstitialReady());

        Events show = new Events();
        AdHelper.showInterstitial(activity, show);
        runUntil(() -> show.list.contains("close"));
        // The exact list shows that no click or failure callbacks came between impression and
        // close.
        assertEquals(List.of("show", "impression", "close"), show.list);
        // The close preloads the next ad for the same load listener.
        runUntil(() -> load.list.size() == 2);
        // Both entries go to the same listener object: the first comes from loadInterstitial and
        // the second from the preload started by close.
        assertEquals(List.of("loaded", "loaded"), load.list);
        assertTrue(AdHelper.isInterstitialReady());

        AdHelper.destroyInterstitial();
        // Destroy is checked only after idling, so any task it or a late answer posted has already
        // run.
        idle();
        assertFalse(AdHelper.isInterstitialReady());
    }

    @Test
    public void rewardLoadsShowsRewardsAndIsDestroyed() {
        Activity activity = start();
        Events load = new Events();
        AdHelper.loadReward(activity, load);
        runUntil(() -> load.list.contains("loaded"));
        assertTrue(AdHelper.isRewardReady());

        Events show = new Events();
        AdHelper.showReward(activity, show);
        runUntil(() -> show.list.contains("close"));
        // The reward entry falls between impression and close, and its 1 is the amount of the item
        // passed to onUserEarnedReward.
        assertEquals(List.of("show", "impression", "reward 1", "close"), show.list);

        // The close loads the next ad; destroy drops it and any load in flight.
        AdHelper.destroyReward();
        // Idling runs whatever the close-triggered load posts, so a false ready check shows that
        // its answer was discarded.
        idle();
        assertFalse(AdHelper.isRewardReady());
    }

    @Test
    public void rewardInterstitialLoadsShowsRewardsAndIsDestroyed() {
        Activity activity = start();
        Events load = new Events();
        AdHelper.loadRewardInterstitial(activity, load);
        runUntil(() -> load.list.contains("loaded"));
        assertTrue(AdHelper.isRewardInterstitialReady());

        Events show = new Events();
        AdHelper.showRewardInterstitial(activity, show);
        runUntil(() -> show.list.contains("close"));
        // Same order as the rewarded ad, with the reward reported before close.
        assertEquals(List.of("show", "impression", "reward 1", "close"), show.list);

        AdHelper.destroyRewardInterstitial();
        idle();
        assertFalse(AdHelper.isRewardInterstitialReady());
    }

    @Test
    public void appOpenLoadsShowsAndIsDestroyed() {
        Activity activity = start();
        Events load = new Events();
        AdHelper.loadAppOpenAd(activity, load);
        runUntil(() -> load.list.contains("loaded"));
        assertTrue(AdHelper.isOpenAppAdReady());

        Events show = new Events();
        AdHelper.showAppOpenAd(activity, show);
        runUntil(() -> show.list.contains("dismissed"));
        // App open ads report through the open-app show listener, so the tags are showed and
        // dismissed, with no impression entry.
        assertEquals(List.of("showed", "dismissed"), show.list);
        // The dismiss loads the next open ad.
        runUntil(AdHelper::isOpenAppAdReady);

        // Destroy here meets a ready ad, because the wait above made sure the reload had finished.
        AdHelper.destroyAppOpenAd();
        idle();
        assertFalse(AdHelper.isOpenAppAdReady());
    }

    @Test
    public void unityCallsRunOnTheMainThread() throws Exception {
        Activity activity = start();
        Events events = new Events();
        // Unity calls from its own thread; each call is queued to the main thread.
        Thread unity = new Thread(() -> UtSupport.loadReward(activity, events));
        unity.start();
        // join only shows that the call returned; the queued work runs later, when runUntil idles
        // the main looper.
        unity.join();
        runUntil(() -> events.list.contains("loaded"));
        assertTrue(UtSupport.isRewardReady());

        unity = new Thread(() -> UtSupport.showReward(activity, events));
        unity.start();
        unity.join();
        // Six entries are expected because the same Events holds the first load, the four show
        // callbacks and the reload after close.
        runUntil(() -> events.list.size() == 6);
        // The close loads the next ad for the same listener.
        assertEquals(List.of("loaded", "show", "impression", "reward 1", "close", "loaded"), events.list);

        unity = new Thread(UtSupport::destroyReward);
        unity.start();
        unity.join();
        // Destroy is queued like the other calls, so idle must run it before the ready check.
        idle();
        assertFalse(UtSupport.isRewardReady());
    }
}
