/*
 * Tests the SDK start path: the init listener and its states, failures from a missing or
 * incomplete game_sdk_config.json, and the handshake between the Mobile Ads answer and the init
 * task. It also covers a start in a secondary process, deep-link reporting, the no-network dialog
 * and the analytics provider. Because the SDK keeps its state in statics, setUp calls resetSdk and
 * tearDown calls freshProcess around a local ConfigServer. drain waits for the worker-thread init
 * task and runs what it posted, while setNetwork changes the shadow network and fires the
 * registered callbacks; StartCloudConfigTest reuses both.
 */
package com.transsion.gamead;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.adconfig.AdConfigHelper;
import com.transsion.gamead.analytics.TrackInstallerProvider;
import com.transsion.gamead.deeplink.DLinkActivity;
import com.transsion.gamead.proguard.AdState;
import com.transsion.gamead.proguard.GameAdHolder;
import com.transsion.gamead.proguard.NetworkStateHolder;
import com.transsion.gamead.proguard.NetworkType;
import com.transsion.gamead.proguard.NoNetDialog;
import com.transsion.gamecore.CoreTestSupport;
import com.transsion.gamecore.GameCoreInitializer;
import com.transsion.gamecore.util.SingleThreadPoolUtil;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SDK start, init listener, deep link, no-network dialog, analytics auto start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    Application app;
    ConfigServer server;
    /**
     * Collects what the init listeners receive, in order, for the tests to compare.
     */
    final List<String> states = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Serves the shared base config file unchanged.
        server = ConfigServer.start(0, CoreTestSupport.CONFIG);
        resetSdk(app, server);
        // Clears recorded analytics events, so event counts start at zero.
        FirebaseAnalytics.events.clear();
    }

    @After
    public void tearDown() throws Exception {
        // Resets statics again after the test, before the server they pointed at stops.
        freshProcess();
        server.stop();
        CoreTestSupport.clearHostSetting();
    }

    /** The SDK statics live for the whole sandbox: start each test as a fresh process would. */
    static void resetSdk(Application app, ConfigServer server) throws Exception {
        // Statics are reset first, then host, device and network are set, so every init finds a
        // connected device pointed at this server.
        freshProcess();
        CoreTestSupport.pointHostAt(app, server.getBaseUrl());
        CoreTestSupport.prepareDevice(app);
        setNetwork(app, true);
    }

    /** Puts back the statics this area's code sets, as a new process has them. */
    public static void freshProcess() throws Exception {
        GameAdConfig config = AdSdkHolder.config;
        // Undoes what an earlier init left: initCalled false, state -1, no init listener and an
        // empty last error.
        config.initCalled = false;
        config.state = -1;
        GameAdConfig.initComplete = false;
        GameAdConfig.initListener = null;
        GameAdConfig.lastError = "";
        AdState.initState = 0;
        AdState.deepLinkState = 0;
        AdState.deepLinkExtras = null;
        // Nulling these instances removes what a previous init and pointHostAt left behind.
        CoreTestSupport.setStatic(GameCoreInitializer.class, "instance", null);
        CoreTestSupport.setStatic(com.transsion.gamecore.httprequest.HostEnv.class, "host", null);
        for (String name : new String[]{"loadStatus", "retryCount", "adRefreshInterval"}) {
            CoreTestSupport.setStatic(AdConfigHelper.class, name, 0);
        }
        CoreTestSupport.setStatic(AdConfigHelper.class, "cachedConfig", null);
        CoreTestSupport.setStatic(AdConfigHelper.class, "adUnitConfig", "");
        CoreTestSupport.setStatic(AdConfigHelper.class, "outOpen", 1);
        CoreTestSupport.setStatic(AdConfigHelper.class, "loadOpen", 1);
        for (String name : new String[]{"preloadImages", "preloadVideos"}) {
            ((List<?>) CoreTestSupport.getStatic(AdConfigHelper.class, name)).clear();
        }
        AdConfigHelper.offlineAdEnabled = false;
        AdConfigHelper.adConfigReady = false;
        AdConfigHelper.safeTime = 60;
        NoNetDialog.timerFired = false;
        NoNetDialog.current = null;
        // Clearing the monitor's listeners means code that iterates them only meets listeners
        // registered during the current test.
        NetworkStateHolder.monitor.listeners.clear();
        NetworkStateHolder.monitor.connectivityManager = null;
        NetworkStateHolder.monitor.currentNetworkType = NetworkType.UNKNOWN;
    }

    /** Sets the device network and tells the registered network callbacks. */
    static void setNetwork(Application app, boolean connected) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // When connected, the active network is a connected Wi-Fi NetworkInfo. When disconnected,
        // there is none, so getActiveNetworkInfo returns null.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // Only callbacks registered with this ConnectivityManager hear the change, and they
        // receive null as the Network argument.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            if (connected) {
                callback.onAvailable(null);
            } else {
                callback.onLost(null);
            }
        }
    }

    /** Waits for the init task on the worker thread, then runs what it posted to the main thread. */
    static void drain() throws Exception {
        // An empty task submitted behind the init task completes only once the worker reaches it,
        // provided the pool runs tasks in submission order. get waits up to 20 s and throws
        // TimeoutException otherwise.
        SingleThreadPoolUtil.submit(() -> { }).get(20, TimeUnit.SECONDS);
        // Then runs what the init task posted to the main looper, such as listener callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<Bundle> events(String action) {
        List<Bundle> found = new ArrayList<>();
        // Holds the list's lock while scanning, so additions from other threads cannot interleave
        // with the loop.
        synchronized (FirebaseAnalytics.events) {
            for (FirebaseAnalytics.Event event : FirebaseAnalytics.events) {
                // Only events whose params carry the given action value are returned; events
                // without params are skipped.
                if (event.params != null && action.equals(event.params.getString("action"))) {
                    found.add(event.params);
                }
            }
        }
        return found;
    }

    @Test
    public void initReaches200ForListenersSetBeforeAndAfter() throws Exception {
        AdInitializer.setInitListener((state, desc) -> states.add("before:" + state + desc));
        AdInitializer.addTestDevice("device-1");
        AdInitializer.init(app, "test", true);
        // init returns before its work is done. The state arrives only after drain runs the worker
        // task and the main-looper post, and the listener hears it exactly once.
        assertFalse(AdInitializer.isInitialized());
        drain();
        assertEquals(List.of("before:200"), states);
        assertTrue(AdInitializer.isInitialized());
        // The test device id reaches the Mobile Ads request configuration.
        assertTrue(MobileAds.getRequestConfiguration().getTestDeviceIds().contains("device-1"));
        assertEquals("ca-app-pub-1234567890123456/2222222222", AdSdkHolder.config.interstitialUnitId);
        assertEquals(1, events("initStart").size());

        // A listener set after init gets the current state through a main-looper post, so it
        // appears only after idle.
        AdInitializer.setInitListener((state, desc) -> states.add("after:" + state));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("before:200", "after:200"), states);
        // unInit drops a state message that is still pending.
        AdInitializer.setInitListener((state, desc) -> states.add("dropped"));
        // unInit, called between setting the listener and idling, removes that queued post, so the
        // list stays at 2 entries.
        AdInitializer.unInit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, states.size());
    }

    @Test
    public void initFailsWith400OnMissingSectionFileOrAppId() throws Exception {
        // With the app's own assets but env dev, the error is the same missing-file text.
        assertEquals("The game_sdk_config.json file cannot be found in \\src\\main\\assets in the Android project",
                startAndGetError(app, "dev"));
        // AssetsApp with a null config has no game_sdk_config.json at all.
        assertEquals("The game_sdk_config.json file cannot be found in \\src\\main\\assets in the Android project",
                startAndGetError(new AssetsApp(app, null), "test"));
        // A section whose google_app_id is empty fails with an error starting "Can not get appid".
        String error = startAndGetError(new AssetsApp(app, "{\"test\":{\"appkey\":\"k\",\"google_app_id\":\"\"}}"), "test");
        assertTrue(error, error.startsWith("Can not get appid"));
    }

    private String startAndGetError(Application application, String env) throws Exception {
        // resetSdk always uses the real app while init gets the given application, so only the
        // assets and env differ.
        resetSdk(app, server);
        states.clear();
        AdInitializer.setInitListener((state, desc) -> states.add(state + ":" + desc));
        AdInitializer.init(new AdInitializer.Builder(application).setEnv(env));
        drain();
        // Exactly one state callback is expected, it must be a 400, and init stays incomplete.
        assertEquals(1, states.size());
        assertTrue(states.get(0), states.get(0).startsWith("400:"));
        assertFalse(AdInitializer.isInitialized());
        // Drops the "400:" prefix the listener added, leaving only the description.
        return states.get(0).substring(4);
    }

    /** The application with its own assets: none, or one game_sdk_config.json. */
    static final class AssetsApp extends Application {
        private final AssetManager assets;

        AssetsApp(Application base, String config) throws Exception {
            // Attaches the real app's base context, so every call except getAssets goes to it.
            attachBaseContext(base.getBaseContext());
            // A fresh AssetManager from its hidden no-argument constructor holds no paths, so with
            // a null config the app has no assets.
            assets = AssetManager.class.getDeclaredConstructor().newInstance();
            if (config != null) {
                File zip = File.createTempFile("assets", ".zip");
                zip.deleteOnExit();
                try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                    // The entry sits under "assets/" in the zip, where an added asset path keeps
                    // its assets.
                    out.putNextEntry(new ZipEntry("assets/game_sdk_config.json"));
                    out.write(config.getBytes("UTF-8"));
                    out.closeEntry();
                }
                // addAssetPath is not public API, so it is reached by reflection; it adds the
                // zip's contents to this manager.
                AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, zip.getPath());
            }
        }

        @Override
        public AssetManager getAssets() {
            return assets;
        }
    }

    @Test
    public void initHandshakeCompletesWhenAdMobAnswersBeforeTheInitTask() throws Exception {
        GameAdConfig config = AdSdkHolder.config;
        // Set by hand, since AdInitializer.init is not called in this test.
        config.application = app;
        AdInitializer.setInitListener((state, desc) -> states.add("" + state));
        GameCoreInitializer.init(new GameCoreInitializer.Builder(app).setEnv("test"));
        AdapterStatus notReady = new AdapterStatus() {
            public State getInitializationState() { return State.NOT_READY; }
            public String getDescription() { return ""; }
            public int getLatency() { return 0; }
        };
        // Mobile Ads answers first, with one adapter NOT_READY; the state stays -1 and
        // adSourceReady stays false.
        new AdMobInitListener(config, System.currentTimeMillis())
                .onInitializationComplete(() -> Map.of("adapter", notReady));
        assertEquals(-1, config.state);
        assertFalse(config.adSourceReady);
        // Running the init task afterwards on the test thread completes the handshake with state
        // 200, and the listener hears it once the main looper idles.
        new InitSdkConfigTask(config).run();
        assertEquals(200, config.state);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("200", states.get(0));
    }

    @Test
    public void initInAnotherProcessOnlyGivesItsWebViewADirectory() throws Exception {
        String name = app.getPackageName() + ":remote";
        // A process name with a suffix after the package, paired with this process's pid, puts the
        // SDK outside the main process.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(
                List.of(new ActivityManager.RunningAppProcessInfo(name, android.os.Process.myPid(), null)));
        AdInitializer.init(app, "test", true);
        // init stops early and initCalled stays false.
        assertFalse(AdSdkHolder.config.initCalled);
        // The only effect is the WebView data directory suffix, set to the process name, since
        // Android requires each process that uses WebView to have its own data directory.
        assertEquals(name, CoreTestSupport.getStatic(Class.forName("android.webkit.WebViewFactory"), "sDataDirectorySuffix"));
    }

    @Test
    public void deepLinkIsReportedAfterInitOrAtOnce() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("gamead://deeplink?src=push&cid=7"));
        // Before init, DLinkActivity finishes at once, starts the game activity and holds the link
        // with deepLinkState 20, without reporting it.
        Activity activity = Robolectric.buildActivity(DLinkActivity.class, link).create().get();
        assertTrue(activity.isFinishing());
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals("org.cocos2dx.javascript.AppActivity", launched.getComponent().getClassName());
        assertEquals(20, AdState.deepLinkState);
        assertTrue(events("deeplink").isEmpty());

        // The Unity start: queued to the main thread, then the same init.
        UtSupport.init(Robolectric.buildActivity(Activity.class).create().get(), "test", true);
        shadowOf(Looper.getMainLooper()).idle();
        drain();
        assertEquals(1, events("pluginInit").size());
        // The held link is reported once init finishes, with src=push from its query. Then
        // deepLinkState becomes 10 and the saved extras are cleared.
        assertEquals(1, events("deeplink").size());
        assertEquals("push", events("deeplink").get(0).getString("src"));
        assertEquals(10, AdState.deepLinkState);
        assertNull(AdState.deepLinkExtras);

        // After init, a new link is reported at once, and so are extras passed to reportDeepLink,
        // making three deeplink events in all.
        Robolectric.buildActivity(DLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("gamead://deeplink?src=mail"))).create();
        Bundle extras = new Bundle();
        extras.putString("src", "code");
        AdHelper.reportDeepLink(extras);
        List<Bundle> reported = events("deeplink");
        assertEquals(3, reported.size());
        assertEquals("mail", reported.get(1).getString("src"));
        assertEquals("code", reported.get(2).getString("src"));
    }

    @Test
    public void noNetworkDialogIsShownOfflineAndDismissedByNetworkOrTap() throws Exception {
        // Offline before init, so the dialog appears when an activity comes up afterwards.
        setNetwork(app, false);
        AdInitializer.init(app, "test", true);
        drain();
        Robolectric.buildActivity(Activity.class).setup();
        // setup() resumes an activity; the dialog shows over it and is kept in
        // NoNetDialog.current.
        NoNetDialog dialog = NoNetDialog.current;
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        setNetwork(app, true);
        // The network's return dismisses the dialog within 20 s and sets timerFired.
        FullscreenJobsTest.runUntil(20000, () -> !dialog.isShowing());
        assertTrue(NoNetDialog.timerFired);

        NoNetDialog.timerFired = false;
        // Second round: with timerFired cleared and the device offline again, a new activity gets
        // a new dialog.
        setNetwork(app, false);
        Robolectric.buildActivity(Activity.class).setup();
        NoNetDialog second = NoNetDialog.current;
        assertTrue(second != dialog && second.isShowing());
        // Tapping the container dismisses the dialog after idle, sets timerFired and logs a click
        // event whose target is NoNetDialog.
        second.findViewById(R.id.container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
        assertTrue(NoNetDialog.timerFired);
        assertEquals("NoNetDialog", events("click").get(0).getString("target"));
        // Network back on, so the test does not end offline.
        setNetwork(app, true);
    }

    @Test
    public void trackInstallerProviderStartsAnalyticsOnlyWhenEnabled() throws Exception {
        // Edits to this package info's meta-data reach the provider, because the package manager
        // hands out the same object.
        android.content.pm.ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // Both trackers are reset, so the assertions see only what these provider calls set.
        CoreTestSupport.setStatic(AnalyticsTracker.class, "instance", null);
        GameAdHolder.lifecycleTracker.application = null;
        info.metaData.putBoolean("com.transsion.gamead.analytics.ENABLE", false);
        android.content.pm.ProviderInfo provider = new android.content.pm.ProviderInfo();
        provider.authority = "com.transsion.gamead.gamead.trackinstaller";
        // As on a device, a provider of the app's own package gets the Application as context.
        new TrackInstallerProvider().attachInfo(app, provider);
        // attachInfo runs the provider's onCreate; with ENABLE false, the lifecycle tracker gets
        // no application.
        assertNull(GameAdHolder.lifecycleTracker.application);

        info.metaData.putBoolean("com.transsion.gamead.analytics.ENABLE", true);
        // With analytics enabled, a second provider creates the AnalyticsTracker and hands the
        // lifecycle tracker this same Application.
        new TrackInstallerProvider().attachInfo(app, provider);
        assertNotNull(AnalyticsTracker.getInstance());
        assertSame(app, GameAdHolder.lifecycleTracker.application);
        // Released so the tracker does not stay attached for later tests.
        GameAdHolder.lifecycleTracker.release();
    }
}
