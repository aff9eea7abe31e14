package com.transsion.gamead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static com.transsion.gamead.FullscreenJobsTest.runUntil;
import static com.transsion.gamead.FullscreenJobsTest.start;

import com.transsion.gamead.FullscreenJobsTest.Events;
import com.transsion.gamead.adconfig.AdConfigHelper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.transsion.gamead.impl.TGBannerView;
import com.transsion.gamead.proguard.AutoRetryConfig;
import com.transsion.gamecore.CoreTestSupport;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Banner and native ads on the AdMob stand-in, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BannerNativeTest {

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static int gravity(View view) {
        // Casts to FrameLayout.LayoutParams, so it only works for a view that was added to a
        // FrameLayout.
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }

    @Test
    public void a_bannerLoadsAtBottomAndTopClosesAndIsDestroyed() {
        Activity activity = start();
        TGBannerView banner = AdHelper.newInstanceTGBannerView(activity);
        Events events = new Events();
        banner.setListener(events);
        banner.load(activity);
        runUntil(() -> events.list.contains("impression"));
        assertEquals(List.of("loaded", "impression"), events.list);
        // Once loaded, the banner attaches itself directly to the content view under
        // banner_ad_container, at the bottom unless its config says otherwise.
        assertSame(content(activity), banner.getParent());
        assertEquals(R.id.banner_ad_container, banner.getId());
        assertEquals(Gravity.BOTTOM, gravity(banner));
        AdView adView = banner.findViewById(R.id.banner_ad);
        assertEquals(1, adView.getChildCount());

        // Closing detaches the banner and empties both it and its AdView, but the banner object
        // stays reusable for another load.
        banner.close(activity);
        assertNull(banner.getParent());
        assertEquals(0, adView.getChildCount());
        assertEquals(0, banner.getChildCount());

        // The close released the controller's listener, so it is set again, as BannerLoadTask does.
        banner.setListener(events);
        // The next load reads these config params, so changing the gravity here moves the reloaded
        // banner to the top.
        banner.getConfigLayoutParamsInfo().gravity = Gravity.TOP;
        banner.load(activity);
        // Four events means loaded and impression from each of the two loads.
        runUntil(() -> events.list.size() == 4);
        assertSame(content(activity), banner.getParent());
        assertEquals(Gravity.TOP, gravity(banner));
        assertNotNull(banner.findViewById(R.id.banner_ad));
        assertEquals(1, banner.getChildCount());

        banner.destroy(activity);
        assertNull(banner.getParent());
        // After destroy, no banner_ad view is left anywhere in the activity.
        assertNull(activity.findViewById(R.id.banner_ad));
    }

    @Test
    public void b_nativeLoadsShowsAtItsPlaceAndCloses() {
        Activity activity = start();
        List<Boolean> readyOnLoad = new ArrayList<>();
        AdHelper.loadNative(activity, new GameAdLoadListener() {
            // Records isNativeReady at the moment of the callback. A failure adds null instead,
            // which also ends the wait and makes the assert below fail.
            @Override public void onAdLoaded() { readyOnLoad.add(AdHelper.isNativeReady()); }
            @Override public void onAdFailedToLoad(int code, String msg) { readyOnLoad.add(null); }
        });
        runUntil(() -> !readyOnLoad.isEmpty());
        // The ad is ready by the time the listener hears of it.
        assertEquals(List.of(true), readyOnLoad);

        Events events = new Events();
        // The first four numbers become the container's leftMargin, topMargin, width and height:
        // 10, 20, 300, 200.
        AdHelper.showNative(activity, 10, 20, 300, 200, 0, events);
        runUntil(() -> events.list.contains("impression"));
        FrameLayout container = activity.findViewById(R.id.native_ad_container);
        assertSame(content(activity), container.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(List.of(10, 20, 300, 200), List.of(params.leftMargin, params.topMargin, params.width, params.height));
        NativeAdView adView = container.findViewById(R.id.native_ad);
        assertEquals("Native ad", ((TextView) adView.findViewById(R.id.headline)).getText().toString());
        // The request went to the native unit, not the banner unit.
        assertEquals("Served for " + AdSdkHolder.config.nativeUnitId,
                ((TextView) adView.findViewById(R.id.secondary)).getText().toString());
        // Showing uses up the loaded ad, so nothing is ready until another load.
        assertFalse(AdHelper.isNativeReady());

        // closeNative removes the ad views but sends no callback, so the events stay at just the
        // impression.
        AdHelper.closeNative();
        assertNull(container.findViewById(R.id.headline));
        assertEquals(List.of("impression"), events.list);
    }

    @Test
    public void c_bannerConfigSetsSizeMarginAndGravity() {
        Activity activity = start();
        // The asserts show how the arguments map. Width 0 becomes MATCH_PARENT and height -1
        // becomes WRAP_CONTENT. The 5 becomes the start margin. The last pair 1, 2 gives TOP |
        // END, while 2, 0 below gives BOTTOM | CENTER.
        UtSupport.configBanner(activity, 0, -1, 5, 1, 2);
        // Idled so that anything configBanner queued on the main looper has run before the params
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The same params object is updated in place by later configBanner calls, which is why it
        // is never fetched again below.
        FrameLayout.LayoutParams params = UtSupport.getTGBannerView().getConfigLayoutParamsInfo();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
        assertEquals(5, params.getMarginStart());
        assertEquals(Gravity.TOP | Gravity.END, params.gravity);

        UtSupport.configBanner(activity, 200, 60, 0, 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(200, 60, 0), List.of(params.width, params.height, params.getMarginStart()));
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, params.gravity);

        // A width beyond the screen is cut to the screen width when the banner loads; style 2 is
        // a medium rectangle.
        UtSupport.configBanner(activity, 100000, 60, 0, 2, 0);
        UtSupport.setBannerStyle(activity, 2);
        Events events = new Events();
        UtSupport.loadBanner(activity, events);
        runUntil(() -> events.list.contains("impression"));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, params.width);
        // assertSame shows that the banner uses the config params object itself as its layout
        // params, so the width cut at load changes that object.
        assertSame(params, UtSupport.getTGBannerView().getLayoutParams());
        AdView adView = UtSupport.getTGBannerView().findViewById(R.id.banner_ad);
        assertSame(AdSize.MEDIUM_RECTANGLE, adView.getAdSize());

        // Visibility codes: 1 invisible, 2 gone, anything else visible.
        int[] expected = {View.VISIBLE, View.INVISIBLE, View.GONE, View.VISIBLE};
        // Codes 0 to 3 give visible, invisible, gone and visible; code 3 checks that unknown codes
        // fall back to visible.
        for (int code = 0; code < expected.length; code++) {
            UtSupport.setBannerVisibility(code);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected[code], UtSupport.getTGBannerView().getVisibility());
        }
        // A visibility change queued behind the destroy finds no banner and does nothing.
        UtSupport.destroyBanner(activity);
        UtSupport.setBannerVisibility(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UtSupport.getTGBannerView());
        assertNull(activity.findViewById(R.id.banner_ad_container));
    }

    @Test
    public void d_nativeShownOnceFailsASecondShow() {
        Activity activity = start();
        Events events = new Events();
        AdHelper.loadNative(activity, events);
        runUntil(() -> events.list.contains("loaded"));
        AdHelper.showNative(activity, 0, 0, 300, 200, 0, events);
        runUntil(() -> events.list.contains("impression"));
        AdHelper.showNative(activity, 0, 0, 300, 200, 0, events);
        // A second show without a new load fails with -90 and adds no impression.
        assertEquals(List.of("loaded", "impression", "showFailed -90"), events.list);

        // Showing before anything is loaded fails the same way.
        AdHelper.closeNative();
        AdHelper.showNative(activity, 0, 0, 300, 200, 0, events);
        assertEquals("showFailed -90", events.list.get(3));
    }

    @Test
    public void e_bannerLoadFailureIsRetriedOnceThenReported() {
        Activity activity = start();
        // The auto-retry flag is global, so its old value is saved here and put back in finally.
        boolean retry = AutoRetryConfig.INSTANCE.enabled;
        AutoRetryConfig.INSTANCE.enabled = true;
        try {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network the load fails. The empty list one second later shows that
            // the first failure was held back for the retry.
            shadowOf(cm).setActiveNetworkInfo(null);
            TGBannerView banner = AdHelper.newInstanceTGBannerView(activity);
            Events events = new Events();
            banner.setListener(events);
            banner.load(activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(List.of(), events.list);
            // A banner retries once, 10 s later, then the listener hears the error.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // After the retry also fails, the listener hears code 2 exactly once.
            assertEquals(List.of("failed 2"), events.list);
            banner.destroy(activity);
        } finally {
            AutoRetryConfig.INSTANCE.enabled = retry;
        }
    }

    @Test
    public void f_bannerIsRefusedWhenTheCloudSwitchIsOff() throws Exception {
        Activity activity = start();
        // The cloud config's outOpen, as a stored config with "outOpen":0 leaves it at the next start.
        CoreTestSupport.setStatic(AdConfigHelper.class, "outOpen", 0);
        try {
            TGBannerView banner = AdHelper.newInstanceTGBannerView(activity);
            Events events = new Events();
            banner.setListener(events);
            banner.load(activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(List.of("failed -40"), events.list);
            assertNull(banner.getParent());
        } finally {
            CoreTestSupport.setStatic(AdConfigHelper.class, "outOpen", 1);
        }
    }
}
