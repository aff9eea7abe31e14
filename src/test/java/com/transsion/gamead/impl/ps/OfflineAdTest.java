/*
 * Drives the offline interstitial activity under Robolectric and checks what it shows, what each
 * install click starts, and what it reports. Reports go two ways: queries to the content provider
 * registered under the ps authority, captured by PsProvider, and analytics events whose bundles
 * carry source "ps", gathered by psEvents. setUp resets the shared AdSingletons session and the
 * provider log before each test. ad() then fills the session and creates the ad's files before
 * show() builds the activity, so the activity reads only state the test has set. Provider reports
 * arrive from another thread, so tests wait for them with PsProvider.await instead of asserting at
 * once.
 */
package com.transsion.gamead.impl.ps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdHelper;
import com.transsion.gamead.FullscreenJobsTest;
import com.transsion.gamead.InitTimeState;
import com.transsion.gamead.R;
import com.transsion.gamead.adconfig.AdConfigHelper;
import com.transsion.gamead.UtSupport;
import com.transsion.gamead.adconfig.AdConfigRequestTask;
import com.transsion.gamead.bean.AdInfoBean;
import com.transsion.gamead.proguard.AdInfoCache;
import com.transsion.gamead.proguard.AdSingletons;
import com.transsion.gamead.proguard.AdSourceRequestEvent;
import com.transsion.gamecore.CoreTestSupport;
import com.transsion.gamecore.util.EncryptSP;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The offline ("ps") interstitial page, its clicks and its reports. */
@RunWith(RobolectricTestRunner.class)
public class OfflineAdTest {

    /** The ps app's provider: records each query as "path:arg0:arg1". */
    public static final class PsProvider extends ContentProvider {
        /**
         * Static, so the log outlives any one provider instance; it is also the lock and wait
         * monitor that query and await share.
         */
        static final List<String> queries = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
            // query runs on the dispatcher's thread while the test thread waits in await, so the
            // add and the notifyAll must hold the same monitor.
            synchronized (queries) {
                // Assumes every report passes at least two selection args, or this throws; the
                // entry is the last path segment and both args, so a plan "42" show report reads
                // "track:42:1".
                queries.add(uri.getLastPathSegment() + ":" + args[0] + ":" + args[1]);
                queries.notifyAll();
            }
            return null;
        }

        /** Waits for the report, which is sent from AdTaskDispatcher.executor. */
        static void await(String expected) throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            synchronized (queries) {
                while (!queries.contains(expected) && System.currentTimeMillis() < end) {
                    // Waits in 100 ms slices so the deadline is checked again even when no notify
                    // comes; the whole wait is capped at about 5 seconds.
                    queries.wait(100);
                }
                assertTrue(expected + " not in " + queries, queries.contains(expected));
                // Clearing after a match means each await needs a fresh report, so two awaits for
                // the same string expect two separate queries.
                queries.clear();
            }
        }
    }

    /**
     * planId 42 and openType 1 are what the expected strings below match on, such as "track:42:1";
     * tests derive other ads from this one with String.replace.
     */
    private static final String OFFLINE = "{\"planId\":\"42\",\"iconName\":\"icon.png\",\"imageName\":\"image.png\","
            + "\"appName\":\"Space Runner\",\"appDesc\":\"Run through space.\",\"button\":\"Get it\","
            + "\"sourceName\":\"Game Store\",\"link\":\"https://apps.test/runner\",\"openType\":1}";

    private Application app;
    private AdInfoCache session;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CoreTestSupport.restartCore(app, "test");
        EncryptSP.init(app);
        AnalyticsTracker.init(new AnalyticsTracker.InitParams(app));
        FirebaseAnalytics.events.clear();
        session = AdSingletons.instance.session;
        // The session lives for the whole sandbox; each test is a new process with its own files dir.
        session.contentResolver = app.getContentResolver();
        session.cacheDir = new File(app.getFilesDir(), "ad");
        session.adInfo = null;
        session.planId = "";
        synchronized (PsProvider.queries) {
            PsProvider.queries.clear();
        }
        // Registers PsProvider under the authority the session's resolver queries, so reports
        // reach the static log.
        Robolectric.setupContentProvider(PsProvider.class, "com.common.bgainfo.provider");
    }

    /**
     * Installs the parsed ad in the session and creates ad/<planId> with empty files of the given
     * names; the shown tests expect these empty files to count as present.
     */
    private AdInfoBean ad(String json, String... files) throws Exception {
        AdInfoBean ad = new Gson().fromJson(json, AdInfoBean.class);
        session.adInfo = ad;
        session.planId = ad.planId;
        File dir = new File(app.getFilesDir(), "ad/" + ad.planId);
        dir.mkdirs();
        for (String name : files) {
            new File(dir, name).createNewFile();
        }
        return ad;
    }

    private static PsAdActivity show() {
        // No intent is passed, so the activity works only from the session's state.
        return Robolectric.buildActivity(PsAdActivity.class).setup().get();
    }

    private static String text(PsAdActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The ps interstitial events sent to analytics, as "action:result:code:type". */
    private static List<String> psEvents() {
        List<String> found = new ArrayList<>();
        synchronized (FirebaseAnalytics.events) {
            for (FirebaseAnalytics.Event event : FirebaseAnalytics.events) {
                Bundle b = event.params;
                if (b != null && "ps".equals(b.getString("source"))) {
                    found.add(b.getString("action") + ":" + b.get("result") + ":" + b.get("code") + ":" + b.get("type"));
                }
            }
            FirebaseAnalytics.events.clear();
        }
        return found;
    }

    @Test
    public void cloudOfflineAdIsShownWhenNoOnlineAdIsReady() throws Exception {
        // The SDK is started and holds no online interstitial; the offline ad's files are on disk.
        FullscreenJobsTest.start();
        // Destroys any online interstitial so that a ready state can come only from the offline
        // ad.
        AdHelper.destroyInterstitial();
        File dir = new File(app.getFilesDir(), "ad/plan-1");
        dir.mkdirs();
        for (String name : new String[]{"icon.png", "image.png", "source.png"}) {
            new File(dir, name).createNewFile();
        }
        // The config service's answer carries the offline ad and switches offline ads on.
        CoreTestSupport.pointHostAtLocalServer(app);
        CoreTestSupport.restartCore(app, "test");
        new AdConfigRequestTask(new AdSourceRequestEvent()).run();
        // The config request finishes in the background; this polls session.loaded for up to 10
        // seconds before going on.
        long end = System.currentTimeMillis() + 10000;
        while (!session.loaded && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // Its version goes out as offVersion with the next request.
        assertEquals(1, new JSONObject(EncryptSP.getString("LocalAdConfigInfo", "")).getInt("version"));
        // The switch is read at the next start.
        AdConfigHelper.offlineAdEnabled = EncryptSP.getBoolean("offline_ad_enable", false);
        FirebaseAnalytics.events.clear();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        InitTimeState.lastShowRequestTime = 0L;

        // Ready even though no online ad was loaded, because the offline ad is enabled and its
        // files exist.
        assertTrue(AdHelper.isInterstitialReady());
        AdHelper.showInterstitial(game, null);
        // The intent that showInterstitial started is passed to the activity, so the ad is shown
        // the way a real show would open it.
        Intent started = shadowOf(game).getNextStartedActivity();
        PsAdActivity activity = Robolectric.buildActivity(PsAdActivity.class, started).setup().get();

        assertFalse(activity.isFinishing());
        // These texts come from the config answer fetched above, not from OFFLINE.
        assertEquals("Sample Game", text(activity, R.id.tv_app_name));
        assertEquals("A sample offline ad.", text(activity, R.id.tv_app_desc));
        assertEquals("Install", text(activity, R.id.btn_install));
        assertEquals("Sample Store", text(activity, R.id.tv_source_name));
        // The show report names the config's plan-1 with code 1.
        PsProvider.await("track:plan-1:1");
        assertEquals(List.of("show:1:null:null"), psEvents());
    }

    @Test
    public void installClickFollowsOpenType() throws Exception {
        AdInfoBean ad = ad(OFFLINE, "icon.png", "image.png");
        PsAdActivity activity = show();
        // Drops the show event so the final list holds only the three clicks.
        psEvents();
        // Clicks start activities from the session's context, so the started intents are read from
        // its shadow and not from the activity's.
        Application sessionApp = (Application) session.context;

        // 1: the ps app is told to open its page.
        activity.findViewById(R.id.btn_install).performClick();
        // openType 1 only queries the provider; no activity is checked here.
        PsProvider.await("openHalfPage:42:");

        // 2: ACTION_VIEW on the link, for the app that handles it.
        ad.openType = 2;
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.store";
        store.activityInfo.name = "com.store.Main";
        // Registers a handler for this link's ACTION_VIEW intent, so the click finds an app to
        // open it.
        shadowOf(sessionApp.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.link)), store);
        activity.findViewById(R.id.btn_install).performClick();
        Intent started = shadowOf(sessionApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(ad.link, started.getDataString());
        // openType 2 also sends the openHalfPage report after starting the view.
        PsProvider.await("openHalfPage:42:");

        // 3: the link in the ps web page.
        ad.openType = 3;
        activity.findViewById(R.id.btn_install).performClick();
        started = shadowOf(sessionApp).getNextStartedActivity();
        // openType 3 opens the link in the package's own web page and passes the link as the
        // "link" extra.
        assertEquals(PsInterstitialWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ad.link, started.getStringExtra("link"));

        // Each click event carries result 1 and the openType as its type.
        assertEquals(List.of("click:1:null:1", "click:1:null:2", "click:1:null:3"), psEvents());
    }

    @Test
    public void installClickFailuresAreReported() throws Exception {
        AdInfoBean ad = ad(OFFLINE.replace("\"openType\":1", "\"openType\":2"), "icon.png", "image.png");
        PsAdActivity activity = show();
        psEvents();
        // No app handles the link: nothing starts, and the ps app is still told.
        activity.findViewById(R.id.btn_install).performClick();
        // With no handler for the link, nothing starts, the openHalfPage report still goes out,
        // and the event reports code -30.
        assertEquals(null, shadowOf((Application) session.context).getNextStartedActivity());
        PsProvider.await("openHalfPage:42:");
        ad.openType = 3;
        // An empty link with openType 3 starts nothing and reports code -10.
        ad.link = "";
        activity.findViewById(R.id.btn_install).performClick();
        assertEquals(null, shadowOf((Application) session.context).getNextStartedActivity());
        assertEquals(List.of("click:0:-30:2", "click:0:-10:3"), psEvents());
    }

    @Test
    public void closeAndBackReportCloseAndDropTheAd() throws Exception {
        ad(OFFLINE, "icon.png", "image.png");
        PsAdActivity activity = show();
        // Awaiting the show report first clears it, so the close report checked next is known to
        // be new.
        PsProvider.await("track:42:1");
        psEvents();
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
        PsProvider.await("track:42:3");
        assertEquals(List.of("close:null:null:null"), psEvents());
        // Closing deletes the whole "ad" directory, not just this plan's folder, and resets the
        // session's planId.
        assertFalse(new File(app.getFilesDir(), "ad").exists());
        assertEquals("", session.planId);

        ad(OFFLINE, "icon.png", "image.png");
        activity = show();
        PsProvider.await("track:42:1");
        // The back key takes the same path as the close button: the activity finishes and reports
        // track code 3.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        PsProvider.await("track:42:3");
    }

    @Test
    public void missingAdOrFilesFailTheShowAndClose() throws Exception {
        // No directory.
        ad(OFFLINE);
        // ad() made the folder with no files; deleting it leaves the ad with nothing on disk.
        new File(app.getFilesDir(), "ad/42").delete();
        assertTrue(show().isFinishing());
        // Failed shows report plan -1 instead of 42, with code -20 for missing files.
        PsProvider.await("track:-1:-20");
        assertEquals(List.of("show:0:-20:null"), psEvents());

        // A named source icon that is missing, with icon and image present.
        ad(OFFLINE.replace("\"openType\":1", "\"sourceIcon\":\"store.png\""), "icon.png", "image.png");
        assertTrue(show().isFinishing());
        PsProvider.await("track:-1:-20");

        // No ad info at all.
        session.adInfo = null;
        assertTrue(show().isFinishing());
        // No ad info at all reports code -10 instead of -20.
        PsProvider.await("track:-1:-10");
    }

    @Test
    public void emptyTextsKeepLayoutDefaultsAndOnlyTheIconIsRounded() throws Exception {
        // Empties the button and source-name texts so the layout's own strings must stay in place.
        ad(OFFLINE.replace("\"Get it\"", "\"\"").replace("\"Game Store\"", "\"\""), "icon.png", "image.png");
        PsAdActivity activity = show();
        assertEquals(app.getString(R.string.ps_install), text(activity, R.id.btn_install));
        assertEquals(app.getString(R.string.ps_source_name), text(activity, R.id.tv_source_name));
        // The icon's rounded corners stay off the app-wide Glide requests (e.g. the next ad's image).
        assertFalse(Glide.with(app).load(new File(app.getFilesDir(), "ad/42/image.png")).isTransformationSet());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring, so the long name wraps
    public void wrappedTitleGetsMatchConstraintHeightAndSmallerBottomMargin() throws Exception {
        ad(OFFLINE.replace("Space Runner", "Space Runner The Long Voyage Of The Endless Galaxy"), "icon.png", "image.png");
        PsAdActivity activity = show();
        // Runs pending main-thread work so the layout pass that measures the title and updates the
        // constraints has finished before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.appNameView.getLineCount() > 1);
        ConstraintSet set = new ConstraintSet();
        set.clone(activity.rootView);
        // Read from a ConstraintSet cloned off the root view, which reflects the constraints as
        // they stand after the wrap.
        assertEquals(ConstraintSet.MATCH_CONSTRAINT, set.getConstraint(R.id.tv_app_name).layout.mHeight);
        assertEquals(UtSupport.dpToPx(activity, 2),
                ((ConstraintLayout.LayoutParams) activity.fromView.getLayoutParams()).bottomMargin);
    }
}
