/*
 * Checks three things core startup derives: the tracker channel, the account info, and the request
 * host. Each is read from its source during CoreTestSupport.restartCore, so every case changes the
 * source first and then restarts. tearDown undoes the host setting, the core and the cached
 * account info, so no test sees state another one left behind.
 */
package com.transsion.gamecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.transsion.ga.AthenaTracker;
import com.transsion.gamecore.account.AccountHelper;
import com.transsion.gamecore.apihelper.ChannelHelper;
import com.transsion.gamecore.bean.AccountInfo;
import com.transsion.gamecore.httprequest.HostEnv;
import com.transsion.gamecore.track.TrackerChannel;
import com.transsion.gamecore.track.TrackerHelper;
import com.transsion.gamecore.util.EncryptSP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class CoreGameCoreTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        EncryptSP.init(app);
    }

    @After
    public void tearDown() throws Exception {
        CoreTestSupport.clearHostSetting();
        CoreTestSupport.restoreCore();
        // Clears the cached account so a later getAccountInfo builds it again.
        CoreTestSupport.setStatic(AccountHelper.class, "accountInfo", null);
    }

    /**
     * The channel reaches the tracker asynchronously; this polls slot 0 every 10 ms for up to 5
     * seconds, then asserts.
     */
    private static void awaitAthenaChannel(String expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!expected.equals(AthenaTracker.channels.get((short) 0)) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(expected, AthenaTracker.channels.get((short) 0));
    }

    @Test
    public void initTakesChannelFromMetaDataThenFromChannelHelper() throws Exception {
        AthenaTracker.channels.clear();
        CoreTestSupport.restartCore(app, "test");
        // With meta-data present, the channel comes from it.
        awaitAthenaChannel("gp");
        assertEquals("gp", GameCoreInitializer.get().channel);

        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        // After the installer name is set, ChannelHelper yields it as the channel at the next
        // start.
        ChannelHelper.getChannel(TrackerHelper.getTracker(TrackerChannel.class));
        AthenaTracker.channels.clear();
        CoreTestSupport.restartCore(app, "test");
        awaitAthenaChannel("com.android.vending");
        assertEquals("com.android.vending", GameCoreInitializer.get().channel);
        // Empties the stored game_channel before the meta-data case below.
        EncryptSP.putString("game_channel", "");

        // Meta-data without game_channel keeps the default channel.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("game_channel");
        AthenaTracker.channels.clear();
        CoreTestSupport.restartCore(app, "test");
        awaitAthenaChannel("aha");
    }

    @Test
    public void accountInfoHasAppKeyAndKeptUid() throws Exception {
        CoreTestSupport.restartCore(app, "test");
        // Clears the cache so getAccountInfo builds new info with the key set on the next line.
        CoreTestSupport.setStatic(AccountHelper.class, "accountInfo", null);
        GameCoreInitializer.get().appKey = "key-1";

        AccountInfo info = AccountHelper.getAccountInfo();

        assertEquals("key-1", info.appKey);
        assertFalse(info.uid.isEmpty());
        // The uid kept on the account is the tracker's uid.
        assertEquals(AthenaTracker.getUid(app), info.uid);
    }

    @Test
    public void hostComesFromPropertyThenEnvThenResolvedReleaseHost() throws Exception {
        // The property key is "debug", then the package name, then ".host".
        String key = "debug" + app.getPackageName() + ".host";
        ShadowSystemProperties.override(key, "test");
        CoreTestSupport.restartCore(app, "debug");
        assertEquals("https://spay-japi.payments.example", HostEnv.getHost());
        // cached for the process
        ShadowSystemProperties.override(key, "debug");
        // The host is cached for the process, so changing the property alone does not change it.
        assertEquals("https://spay-japi.payments.example", HostEnv.getHost());

        ShadowSystemProperties.override(key, "other");
        // A restart reads the property again; the value "other" selects the second host.
        CoreTestSupport.restartCore(app, "debug");
        assertEquals("https://tpay-japi.payments.example", HostEnv.getHost());

        ShadowSystemProperties.override(key, "");
        // With an empty property and no env, the host comes from a system property keyed by
        // "hostresolver." and the release host name.
        System.setProperty("hostresolver.pay-japi.payments.example", "http://127.0.0.1:9");
        CoreTestSupport.restartCore(app, null);
        assertEquals("http://127.0.0.1:9", HostEnv.getHost());
    }
}
