/*
 * Tests AppActivity's start of the ad SDK and billing, and what reaches the game's script through
 * Cocos2dxJavascriptJavaBridge. Static state outlives each test, so setUp records how many scripts
 * were already evaluated, resets the billing store and the SDK, and aims the host at the shared
 * local server. newScripts and payScripts then see only this test's scripts. start builds the
 * activity and waits until both the ad SDK and the billing connection are up. Tests run in name
 * order, a_ to f_.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.transsion.gamead.FullscreenJobsTest.runUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.transsion.gamead.AdHelper;
import com.transsion.gamead.AdInitializer;
import com.transsion.gamead.R;
import com.transsion.gamead.StartTest;
import com.transsion.gamecore.CoreTestSupport;

import org.cocos2dx.javascript.GoogleIAP.IAPWrapper;
import org.cocos2dx.javascript.adworks.AdManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The Cocos game's start, its ad bridge and in-app purchases, driven from AppActivity. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CocosBridgeTest {
    /**
     * Prefix of every call the bridge makes into the script.
     */
    private static final String CB = "window['androidCallBack']";
    private int mark;

    @Before
    public void setUp() throws Exception {
        // Taken first in setUp, so scripts from earlier tests are left out of newScripts.
        mark = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();
        BillingClient.resetTestStore();
        Application app = RuntimeEnvironment.getApplication();
        // The SDK's statics live for the whole sandbox: start each test as a fresh process would.
        StartTest.freshProcess();
        CoreTestSupport.pointHostAtLocalServer(app);
        CoreTestSupport.prepareDevice(app);
    }

    @After
    public void tearDown() {
        BillingClient.resetTestStore();
        CoreTestSupport.clearHostSetting();
    }

    private List<String> newScripts() {
        List<String> all = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts();
        // A view over the live list, read afresh on each call, so polling sees scripts added
        // since.
        return all.subList(mark, all.size());
    }

    private List<String> payScripts() {
        List<String> pay = new ArrayList<>();
        for (String script : newScripts()) {
            // Matches both payFail and payResult.
            if (script.contains("{type:'pay")) {
                pay.add(script);
            }
        }
        return pay;
    }

    private AppActivity start() {
        // Cleared so the wait below needs this activity's own billing connection, not a flag left
        // true by the previous test.
        IAPWrapper.IAP_Connect_Success = false;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        runUntil(() -> AdInitializer.isInitialized() && IAPWrapper.IAP_Connect_Success);
        // One more idle delivers answers posted during the wait, such as the product query's,
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void a_adsReachTheScript() {
        start();
        runUntil(() -> newScripts().contains(CB + "({type:'intertitialLoaded'})")
                && newScripts().contains(CB + "({type:'rewardLoaded'})"));
        assertTrue(AdManager.getInstance().showIntertitial("revive"));
        runUntil(() -> newScripts().contains(CB + "({type:'InterstitialClose', key:'revive'})"));
        FirebaseAnalytics.Event event = null;
        // Keeps the last InterstitialAD event. If none was logged, event stays null and the next
        // line fails.
        for (FirebaseAnalytics.Event e : FirebaseAnalytics.events) {
            event = "InterstitialAD".equals(e.name) ? e : event;
        }
        assertEquals("request", event.params.getString("action"));
        assertEquals("revive", event.params.getString("type"));
        assertTrue(AdManager.getInstance().showReward("coins"));
        runUntil(() -> newScripts().contains(CB + "({type:'rewardComplete', key:'coins'})"));
    }

    @Test
    public void b_bannerShownAndHidden() {
        AppActivity activity = start();
        AdManager.getInstance().showBanner();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout banner = activity.findViewById(R.id.banner_ad_container);
        assertNotNull(banner);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        AdManager.getInstance().hideBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.banner_ad_container));
    }

    @Test
    public void c_productsBecomeThePriceList() throws Exception {
        // Added before start, because the product list is read during start.
        BillingClient.addTestProduct("20coins", BillingClient.ProductType.INAPP, "$1.99", "USD", 1990000L);
        start();
        // Each entry reads id#formatted price#currency#price and ends in ';' and a newline.
        // 1990000 micros gives 1.99.
        assertEquals("20coins#$1.99#USD#1.99;\n", IAPWrapper.SkuDetailsStr);
        JSONObject sku = IAPWrapper.getSkuDetailBySku("20coins");
        assertEquals("$1.99", sku.getString("price"));
        // An unknown product gives an empty JSONObject, not null.
        assertEquals(0, IAPWrapper.getSkuDetailBySku("50coins").length());
    }

    @Test
    public void d_unpaidPurchaseFailsAndPaidOneSucceeds() throws Exception {
        BillingClient.addTestProduct("20coins", BillingClient.ProductType.INAPP, "$1.99", "USD", 1990000L);
        start();
        IAPWrapper.purchase("20coins");
        // No payment was set up, so this first purchase fails.
        runUntil(() -> !payScripts().isEmpty());
        assertEquals(CB + "({type:'payFail', key:\"5\"})", payScripts().get(0));

        BillingClient.payNextPurchase("20coins");
        // The name resolves to the 20coins product, whose next purchase is now paid. The result
        // carries the purchase JSON, with its quotes escaped, after "5,".
        IAPWrapper.purchaseByName("20 coins");
        runUntil(() -> payScripts().size() == 2);
        String paid = payScripts().get(1);
        assertTrue(paid, paid.startsWith(CB + "({type:'payResult', key:\"5,{"));
        assertTrue(paid, paid.contains("\\\"productId\\\":\\\"20coins\\\""));
    }

    @Test
    public void e_purchaseRules() {
        BillingClient.addTestProduct("20coins", BillingClient.ProductType.INAPP, "$1.99", "USD", 1990000L);
        start();
        // Before the billing connection is up a purchase only logs.
        IAPWrapper.onInitialized(false);
        // The purchase below never reaches the billing client, so this paid mark stays unused
        // until the later purchase, which is paid yet fails verification.
        BillingClient.payNextPurchase("20coins");
        IAPWrapper.purchase("20coins");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(payScripts().isEmpty());
        IAPWrapper.onInitialized(true);
        shadowOf(Looper.getMainLooper()).idle();

        // A name IAPConst does not list fails at once.
        IAPWrapper.purchaseByName("1000 gems");
        // Nothing was sent to the billing client, so this is the only pay script so far.
        assertEquals(CB + "({type:'payFail', key:\"-1\"})", payScripts().get(0));

        // With user-side verification on, a paid purchase whose signature does not verify fails.
        IAPWrapper.enableUserSideVerification(true);
        IAPWrapper.purchase("20coins");
        runUntil(() -> payScripts().size() == 2);
        assertEquals(CB + "({type:'payFail', key:\"5\"})", payScripts().get(1));
        // Switched back off so later tests run without verification.
        IAPWrapper.enableUserSideVerification(false);
    }

    @Test
    public void f_readyOnlyWhileAnAdIsLoaded() {
        start();
        runUntil(() -> AdHelper.isInterstitialReady() && AdHelper.isRewardReady());
        assertTrue(AdManager.getInstance().isIntertitialReady("revive"));
        assertTrue(AdManager.getInstance().isRewardReady("coins"));
        // Destroying the loaded ads makes both checks false at once, with no looper idle.
        AdHelper.destroyInterstitial();
        AdHelper.destroyReward();
        assertFalse(AdManager.getInstance().isIntertitialReady("revive"));
        assertFalse(AdManager.getInstance().isRewardReady("coins"));
    }
}
