/*
 * Robolectric tests of AnalyticsTracker. Each test starts the tracker in test mode, waits for its
 * app key, and clears the static event lists of AthenaTracker and FirebaseAnalytics, so every
 * assertion reads only the events that test caused. The tests check which names and parameters
 * reach both lists, what init falls back to without manifest meta-data, and what
 * TransparentActivity launches and records.
 */
package com.transsion.game.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.transsion.ga.AthenaTracker;
import com.transsion.gamecore.CoreTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CoreAnalyticsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AnalyticsTracker.init(new AnalyticsTracker.InitParams(app).setTestMode(true));
        long end = System.currentTimeMillis() + 5000;
        // appKey is filled in some time after init returns, so setup polls every 10 ms for up to 5
        // s. If the key never comes, the tests go on and fail on their own asserts.
        while (AnalyticsTracker.getInstance().appKey == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // Cleared only after the wait, so events sent during init are not mistaken for the test's
        // own.
        AthenaTracker.events.clear();
        FirebaseAnalytics.events.clear();
    }

    private AthenaTracker.Event lastAthena() {
        // Throws IndexOutOfBoundsException when nothing was recorded, which shows up as a test
        // error rather than a failed assert.
        return AthenaTracker.events.get(AthenaTracker.events.size() - 1);
    }

    private FirebaseAnalytics.Event lastFirebase() {
        return FirebaseAnalytics.events.get(FirebaseAnalytics.events.size() - 1);
    }

    @Test
    public void triggerEventReachesAthenaAndFirebase() {
        Bundle params = new Bundle();
        params.putString("element_type", "ad");
        AnalyticsTracker.trackTrigger(params);

        assertEquals("game_sdk_trigger", lastAthena().name);
        assertEquals(3622, lastAthena().appId);
        assertEquals("ad", lastAthena().params.getString("element_type"));
        assertEquals("game_sdk_trigger", lastFirebase().name);
        assertEquals("ad", lastFirebase().params.getString("element_type"));
        // Firebase gets an added oneId while the caller's Bundle stays without one, so the tracker
        // adds it to its own copy.
        assertNotNull(lastFirebase().params.getString("oneId"));
        assertFalse(params.containsKey("oneId"));
    }

    @Test
    public void customEventCarriesAppKeyFromConfigAndSession() throws Exception {
        // The three arguments arrive as action, param1 and param2, alongside appkey and session.
        AnalyticsTracker.trackCustomEvent("level", "3", "won");

        String appKey = AnalyticsTracker.getInstance().appKey;
        JSONObject config;
        try (InputStream in = app.getAssets().open("game_sdk_config.json")) {
            config = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
        // The key must come from the asset config's test or online section; the test accepts
        // either one.
        assertTrue(appKey, Arrays.asList(config.getJSONObject("test").getString("appkey"),
                config.getJSONObject("online").getString("appkey")).contains(appKey));
        for (Bundle b : new Bundle[]{lastAthena().params, lastFirebase().params}) {
            assertEquals(appKey, b.getString("appkey"));
            assertEquals(AnalyticsTracker.getInstance().sessionId, b.getString("session"));
            assertEquals("level", b.getString("action"));
            assertEquals("3", b.getString("param1"));
            assertEquals("won", b.getString("param2"));
        }
        assertEquals("game_custom", lastAthena().name);
        assertEquals("game_custom", lastFirebase().name);
        // The oneId sent to Firebase must equal the value of a_2.f().b(3622).
        assertEquals(com.transsion.sdk.oneid.a_2.f().b(3622), lastFirebase().params.getString("oneId"));
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                AthenaTracker.properties.get("u").get("avn"));
    }

    @Test
    public void initWithoutMetaDataStartsAthenaWithDefaults() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        // Clearing the singleton through reflection makes the next init run from scratch and read
        // the meta-data that was just removed.
        CoreTestSupport.setStatic(AnalyticsTracker.class, "instance", null);
        AnalyticsTracker.init(new AnalyticsTracker.InitParams(app));

        // These defaults can only come from the fresh init, because nothing else has run since the
        // reset.
        assertEquals("", AthenaTracker.channels.get((short) 0));
        assertEquals("unknown", AthenaTracker.properties.get("u").get("ad_sdk_version"));
    }

    @Test
    public void transparentActivityRelaunchesAppAndTracksPullUp() {
        Intent intent = new Intent(app, TransparentActivity.class)
                .putExtra("pkg", "com.example.other").putExtra("floatId", "f1").putExtra("imgUrl", "img");
        TransparentActivity activity = Robolectric.buildActivity(TransparentActivity.class, intent).create().get();

        // The activity starts this app's own launch component, not the package named in pkg, then
        // finishes. The recorded event maps floatId to element_id and pkg to value.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), started.getComponent());
        assertTrue(activity.isFinishing());
        Bundle sent = lastAthena().params;
        assertEquals("floatAd", sent.getString("element_type"));
        assertEquals("pullup", sent.getString("action_module"));
        assertEquals("success", sent.getString("result_status"));
        assertEquals("f1", sent.getString("element_id"));
        assertEquals("com.example.other", sent.getString("value"));
        assertEquals("img", sent.getString("imgUrl"));
        assertEquals("success", lastFirebase().params.getString("result_status"));
    }

    @Test
    public void transparentActivityWithoutExtrasTracksFailure() {
        TransparentActivity activity = Robolectric.buildActivity(TransparentActivity.class,
                new Intent(app, TransparentActivity.class).putExtra("pkg", "p")).create().get();

        // With floatId and imgUrl missing, nothing is launched, yet the activity still finishes
        // and both lists record a failure.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        assertEquals("fail", lastAthena().params.getString("result_status"));
        assertEquals("fail", lastFirebase().params.getString("result_status"));
    }
}
