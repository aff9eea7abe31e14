/*
 * Runs the SDK start against a local ConfigServer that serves a JSON file the test writes. It
 * checks the cold-start config request: what it sends, what it stores and applies, how failures
 * are retried, and the unit-id check it turns on for Mobile Ads loads. Results are read through
 * EncryptSP, recorded analytics events and, by reflection, private statics of AdConfigHelper.
 * Every test starts from StartTest.resetSdk and ends with freshProcess, so SDK statics never carry
 * over.
 */
package com.transsion.gamead;

import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.transsion.gamead.adconfig.AdConfigHelper;
import com.transsion.gamead.proguard.AdConfigHolder;
import com.transsion.gamecore.CoreTestSupport;
import com.transsion.gamecore.util.EncryptSP;

import configserver.ConfigServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static com.transsion.gamead.FullscreenJobsTest.runUntil;
import static com.transsion.gamead.StartTest.drain;
import static com.transsion.gamead.StartTest.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The cloud config request (/app/coldStart), its retries and the ad-unit
 * protection it switches on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartCloudConfigTest {
    Application app;
    ConfigServer server;
    File configFile;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A temp file, so each test can write or delete the answer the server reads.
        configFile = File.createTempFile("coldstart", ".json");
        configFile.deleteOnExit();
        server = ConfigServer.start(0, configFile);
        // resetSdk points the SDK host at this server and starts the device online.
        StartTest.resetSdk(app, server);
        // Clears recorded analytics events, so counts only see this test.
        FirebaseAnalytics.events.clear();
    }

    @After
    public void tearDown() throws Exception {
        StartTest.freshProcess();
        server.stop();
        CoreTestSupport.clearHostSetting();
    }

    static int helper(String name) {
        try {
            // Reads a private static int by reflection. Any failure becomes an AssertionError, so
            // callers such as runUntil conditions need no checked exception handling.
            return (int) CoreTestSupport.getStatic(AdConfigHelper.class, name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    void writeConfig(String banner, int outOpen) throws Exception {
        // Starts from the shared base config, so only the fields set below differ from it.
        JSONObject config = new JSONObject(new String(Files.readAllBytes(CoreTestSupport.CONFIG.toPath()),
                StandardCharsets.UTF_8));
        config.put("abHit", "ab-7").put("safeTime", 30).put("outOpen", outOpen);
        // abHit, safeTime and outOpen go at the top level and the banner id into the first channel
        // of adSource; the first test later finds these values stored.
        config.getJSONObject("adSource").getJSONArray("channel").getJSONObject(0).put("BannerUnitId", banner);
        Files.write(configFile.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
    }

    void startAndAwaitConfig() throws Exception {
        AdInitializer.init(app, "test", true);
        drain();
        // init and drain run the init task; the config request completes later, so this polls
        // loadStatus for up to 20 s until it reaches 2.
        runUntil(20000, () -> helper("loadStatus") == 2);
    }

    @Test
    public void cloudConfigIsAppliedStoredAndUsedAtTheNextStart() throws Exception {
        writeConfig("ca-app-pub-1234567890123456/7777777777", 0);
        startAndAwaitConfig();
        assertEquals(1, server.coldStartRequests.size());
        JSONObject request = new JSONObject(server.coldStartRequests.get(0));
        assertEquals("test-app-key", request.getString("app_key"));
        // The first request carries the app key and offVersion -1, since nothing was stored before
        // this start.
        assertEquals(-1, request.getInt("offVersion"));
        assertEquals("ab-7", EncryptSP.getString("key_var_id", ""));
        // The answer's fields are stored in EncryptSP: abHit under key_var_id and safeTime under
        // offline_ad_delay_time, along with flags for offline ads and ad security.
        assertEquals(30, EncryptSP.getInt("offline_ad_delay_time", 0));
        assertTrue(EncryptSP.getBoolean("offline_ad_enable", false));
        assertTrue(EncryptSP.getBoolean("ad_security_enable", false));
        assertTrue(AdConfigHolder.config.hooksActive);
        assertTrue(EncryptSP.getString("LocalAdConfigInfo", "").contains("plan-1"));
        assertTrue(EncryptSP.getString("sp.key.adconfig", "").contains("7777777777"));
        // Entry 1 of the source_request events carries the result of this request.
        assertEquals("success", events("source_request").get(1).getString("result"));
        // Switch and unit ids of the answer take effect at the next start.
        assertTrue(AdConfigHelper.getAdSwitch());
        assertEquals("ca-app-pub-1234567890123456/1111111111", AdSdkHolder.config.bannerUnitId);

        // resetSdk clears statics but not EncryptSP, so the second start begins with the stored
        // answer, as a new process would.
        StartTest.resetSdk(app, server);
        startAndAwaitConfig();
        assertFalse(AdConfigHelper.getAdSwitch());
        assertEquals("ca-app-pub-1234567890123456/7777777777", AdSdkHolder.config.bannerUnitId);
        assertEquals("ca-app-pub-1234567890123456/2222222222", AdSdkHolder.config.interstitialUnitId);
        // The second request sends offVersion 1 instead of -1 now that a config is stored.
        assertEquals(1, new JSONObject(server.coldStartRequests.get(1)).getInt("offVersion"));
    }

    @Test
    public void failedRequestIsRetriedUpToFiveTimesThenWhenTheNetworkReturns() throws Exception {
        // With no file to serve, every request ends in net_error.
        configFile.delete();
        AdInitializer.init(app, "test", true);
        drain();
        // Waits until the retry counter reaches 5 and loadStatus is back at 0.
        runUntil(20000, () -> helper("retryCount") == 5 && helper("loadStatus") == 0);
        // The pause confirms that no sixth request follows the fifth on its own.
        Thread.sleep(500);
        assertEquals(5, server.coldStartRequests.size());
        assertEquals(5, events("source_request").stream().filter(b -> "net_error".equals(b.getString("result"))).count());

        // Going offline and back online fires the registered network callbacks, and the network's
        // return sends one more request.
        StartTest.setNetwork(app, false);
        StartTest.setNetwork(app, true);
        runUntil(20000, () -> server.coldStartRequests.size() == 6);
    }

    @Test
    public void hookReportsALoadWithAForeignUnitId() throws Exception {
        writeConfig("ca-app-pub-1234567890123456/1111111111", 1);
        startAndAwaitConfig();
        load("ca-app-pub-1234567890123456/2222222222");
        load("ca-app-pub-1234567890123456/5");
        load("ca-app-pub-PLACEHOLDER3/5");
        // Three loads, including one with the configured interstitial id, pass without a chestRisk
        // report.
        assertTrue(events("chestRisk").isEmpty());

        load("ca-app-pub-9999999999999999/5");
        List<Bundle> risks = events("chestRisk");
        // Only this load is reported. value holds the configured interstitial id and illegalValue
        // the id that was loaded.
        assertEquals(1, risks.size());
        assertEquals("loadRisk", risks.get(0).getString("eventType"));
        assertEquals("interstitial", risks.get(0).getString("adType"));
        assertEquals("ca-app-pub-1234567890123456/2222222222", risks.get(0).getString("value"));
        assertEquals("ca-app-pub-9999999999999999/5", risks.get(0).getString("illegalValue"));
    }

    void load(String unitId) {
        // The callbacks stay empty: only the hook's reaction to the load call is checked, not the
        // load's result.
        InterstitialAd.load(app, unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
            }
        });
    }
}
