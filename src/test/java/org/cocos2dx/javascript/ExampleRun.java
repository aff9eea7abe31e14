/*
 * Unlike a test, the run asserts only that each awaited step happens within the timeout; its
 * printed output is the point. runUntil drives everything: each pass idles the main looper, prints
 * log lines not yet printed and checks the condition, so callbacks and logs appear as the steps
 * proceed. scripted searches every script the bridge has evaluated, so a step counts as done once
 * its callback has appeared at any time in the run.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.transsion.gamead.AdInitializer;
import com.transsion.gamecore.CoreTestSupport;

import configserver.ConfigServer;

import org.cocos2dx.javascript.GoogleIAP.IAPWrapper;
import org.cocos2dx.javascript.adworks.AdManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The example app's start, run under Robolectric: `mvn -q test -Dtest=ExampleRun`. Starts the
 * config service stand-in on this machine, launches AppActivity (SDK, Cocos ad bridge, billing),
 * then shows and hides a banner, shows an interstitial and a reward and tries one purchase, as the
 * game's script would. Prints the SDK's GAD_* log lines, the bridge's and billing's lines and the
 * script calls, and ends by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    private static final String CB = "window['androidCallBack']";
    /**
     * Index of the first ShadowLog entry not yet printed. It only grows, so each line is printed
     * at most once.
     */
    private int printed = 0;

    @Test
    public void run() throws Exception {
        ConfigServer server = ConfigServer.start(0, CoreTestSupport.CONFIG);
        try {
            Application app = RuntimeEnvironment.getApplication();
            CoreTestSupport.pointHostAt(app, server.getBaseUrl());
            CoreTestSupport.prepareDevice(app);
            System.out.println("== Config service stand-in at " + server.getBaseUrl());

            System.out.println("== Launching AppActivity");
            Robolectric.buildActivity(AppActivity.class).setup();
            // Nothing is shown until the SDK is up and an interstitial and a reward have loaded.
            runUntil(() -> AdInitializer.isInitialized() && scripted("intertitialLoaded") && scripted("rewardLoaded"));

            System.out.println("== Script: showBanner, then hideBanner");
            AdManager.getInstance().showBanner();
            // An always-true condition gives one pass: the looper is idled once and new logs are
            // printed.
            runUntil(() -> true);
            AdManager.getInstance().hideBanner();
            runUntil(() -> true);

            System.out.println("== Script: showIntertitial(\"level_end\")");
            AdManager.getInstance().showIntertitial("level_end");
            runUntil(() -> scripted("InterstitialClose"));

            System.out.println("== Script: showReward(\"revive\")");
            AdManager.getInstance().showReward("revive");
            runUntil(() -> scripted("rewardComplete"));

            System.out.println("== Script: purchaseByName(\"20 coins\") (the billing stand-in takes no payment)");
            IAPWrapper.purchaseByName("20 coins");
            // No payNextPurchase was called, so the purchase ends in payFail.
            runUntil(() -> scripted("payFail"));

            System.out.println("== Script calls made through Cocos2dxJavascriptJavaBridge.evalString:");
            for (String script : Cocos2dxJavascriptJavaBridge.getEvaluatedScripts()) {
                System.out.println("   " + script);
            }
            System.out.println("== Config requests served: " + server.coldStartRequests.size());
        } finally {
            // Runs even when a wait times out, so neither the host setting nor the server outlasts
            // the run.
            CoreTestSupport.clearHostSetting();
            server.stop();
        }
    }

    private static boolean scripted(String type) {
        for (String script : Cocos2dxJavascriptJavaBridge.getEvaluatedScripts()) {
            // The quote after the type keeps a name from matching a longer type that starts with
            // it.
            if (script.startsWith(CB + "({type:'" + type + "'")) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until done holds (at most 60 s), printing the new log lines. */
    private void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            printLogs();
            // Checked before the condition, so a condition met only after 60 s still fails.
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (done.getAsBoolean()) {
                return;
            }
            // Gives other threads time to work between idles.
            Thread.sleep(20);
        }
    }

    private void printLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; printed < logs.size(); printed++) {
            ShadowLog.LogItem item = logs.get(printed);
            // Only these tags are printed. Other entries are skipped but still counted by printed.
            if (item.tag.startsWith("GAD_") || item.tag.equals("Cocos2dxJsBridge") || item.tag.equals("IABBillingClient")
                    || item.tag.equals("BillingStandIn") || item.tag.equals("ContentValues")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }
}
