/*
 * Static entry points that a game calls to load, show, check, close and destroy open-app,
 * interstitial, reward, reward-interstitial and native ads, and to open the privacy page, report
 * deep-link events and read the SDK version. Most calls first make sure the AdManager singleton
 * exists, then let AdManager.checkPrecondition gate the request by ad type code and mode, and then
 * act on the per-type controller taken from the second manager's instance. Load calls skip a new
 * request while the controller is loading or when tryNotifyLoaded returns true. Readiness checks
 * test SDK init and the ad switch before asking the controller. Interstitial state is shared
 * across calls through AdManager.loadState, the AdConfigHelper flags and the session in
 * AdSingletons.instance.
 */
package com.transsion.gamead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.adconfig.AdConfigHelper;
import com.transsion.gamead.impl.TGBannerView;
import com.transsion.gamead.policy.PrivacyActivity;
import com.transsion.gamead.proguard.AbstractAdController;
import com.transsion.gamead.proguard.AdInfoCache;
import com.transsion.gamead.proguard.AdSingletons;
import com.transsion.gamead.proguard.AdState;
import com.transsion.gamead.proguard.DeepLinkParams;
import com.transsion.gamead.proguard.GameAdHolder;
import com.transsion.gamead.proguard.GameAdLog;
import com.transsion.gamead.proguard.NativeAd2;
import com.transsion.gamead.proguard.NativeAdApi;
import com.transsion.gamead.proguard.NetworkStateHolder;
import com.transsion.gamead.proguard.OpenAppLoadCallback;
import com.transsion.gamead.proguard.OpenAppShowListenerAdapter;
import com.transsion.gamead.proguard.PsInterstitialHandler;
import com.transsion.gamead.proguard.RewardInterstitialController;

import java.util.concurrent.Future;

/**
 * Every member is static, so callers use the helper without creating an instance.
 */
public final class AdHelper {

    /**
     * The caller's listener is wrapped, attached to the controller and used for the show. Nothing
     * happens when the precondition fails or no open-app controller exists.
     */
    private static void showOpenAppAd(Activity activity, OnOpenAppShowListener listener, AdManager global) {
        AbstractAdController controller;
        GameAdLog.debug("GAD_Open", "User request show open.");

        // The adapter goes to checkPrecondition as the show-side listener, with null for the load
        // side, so a rejected request is reported to the caller in show terms.
        OpenAppShowListenerAdapter adapter = new OpenAppShowListenerAdapter(listener);
        // ad type 3 = open app, mode 2 = show
        if (AdManager.checkPrecondition(activity, adapter, null, 3, 2)) {
            controller = com.transsion.gamead.proguard.AdManager.instance.getOpenAd();
            if (controller != null) {
                // The listener is set before show so that callbacks raised during show reach this
                // caller and not an earlier one.
                controller.showListener = adapter;
                // show runs only when checkShowable returns false; when it returns true the call
                // ends here.
                if (!controller.checkShowable(activity)) {
                    controller.show(activity);
                }
            }
        }
    }

    /**
     * Makes sure the manager exists, then passes the close straight to it with no init or
     * ad-switch check.
     */
    public static void closeNative() {
        if(AdManager.instance==null){ AdManager.instance = new AdManager();
        }
        AdManager.instance.closeNativeAd();
    }

    private static void loadOpenAppAd(Context context, OnOpenAppLoadListener listener, AdManager global) {
        AbstractAdController controller;
        GameAdLog.debug("GAD_Open", "User request to load open.");

        // The wrapped callback is the load-side listener for both the precondition check and the
        // controller's load.
        OpenAppLoadCallback callback = new OpenAppLoadCallback(listener);
        // ad type 3 = open app, mode 1 = load
        if (AdManager.checkPrecondition(context, null, callback, 3, 1)) {
            controller = com.transsion.gamead.proguard.AdManager.instance.getOpenAd();
            if (controller != null) {
                // Avoids a second request while one is in flight. When tryNotifyLoaded returns
                // true no new load starts. The final 0 is the value used by every load here except
                // the interstitial preload path.
                if (!controller.isLoading() && !controller.tryNotifyLoaded()) {
                    controller.load(context, callback, 0);
                }
            }
        }
    }

    public static void destroyAppOpenAd() {
        // makes sure the manager singleton exists
        AdManager.getInstance();
        AbstractAdController controller;
        GameAdLog.debug("GAD_Open", "User request to destroy open.");
        controller = com.transsion.gamead.proguard.AdManager.instance.getOpenAd();
        if (controller != null) { controller.destroy(); }
    }

    /**
     * Tears down the interstitial in three steps: destroy the controller, reset the shared load
     * state, then cancel the pending timeout and clear the cached session.
     */
    public static void destroyInterstitial() {
        if(AdManager.instance==null){ AdManager.instance = new AdManager();
        }
        AbstractAdController controller;
        controller = com.transsion.gamead.proguard.AdManager.instance.getInterstitialAd();
        if (controller != null) { controller.destroy(); }
        // With loadState back at 0 and a connected network, isInterstitialReady consults only the
        // controller and no longer accepts the cached session.
        AdManager.loadState = 0;

        PsInterstitialHandler handler = AdSingletons.instance;
        Future timeoutTask = handler.timeoutTask;
        if (timeoutTask != null) {
            // cancel(true) may interrupt the task if it is already running. Nulling the field
            // afterwards lets a later destroy skip the cancel.
            timeoutTask.cancel(true);
            handler.timeoutTask = null;
        }

        // The cached session is emptied so the session.loaded fallback in isInterstitialReady
        // reports false until a new ad is cached.
        AdInfoCache adInfoCache = handler.session;
        adInfoCache.planId = "";
        adInfoCache.adInfo = null;
        adInfoCache.loaded = false;
    }

    public static void destroyReward() {
        if(AdManager.instance==null){ AdManager.instance = new AdManager();
        }
        AbstractAdController controller;
        GameAdLog.debug("GAD_Reward", "User request to destroy reward.");
        controller = com.transsion.gamead.proguard.AdManager.instance.getRewardAd();
        if (controller != null) { controller.destroy(); }
    }

    public static void destroyRewardInterstitial() {
        if(AdManager.instance==null){ AdManager.instance = new AdManager();
        }
        RewardInterstitialController controller;
        GameAdLog.debug("GAD_RewardInterstitial", "User request to destroy reward interstitial.");
        controller = com.transsion.gamead.proguard.AdManager.instance.getRewardInterstitialAd();
        if (controller != null) { controller.destroy(); }
        else { GameAdLog.error("GAD_RewardInterstitial", "This ad is not support in this source."); }
    }

    /**
     * Returns false with a log line when the SDK is not initialized or the ad switch is off.
     * Otherwise the source of truth depends on state. With offline ads enabled, or with loadState
     * 1 or no network, a ready controller or a loaded session both count. In every other case only
     * the controller counts. Example: offline off, loadState 0, network disconnected gives
     * controller.isAdReady() or session.loaded. The same case with the network connected gives
     * controller.isAdReady() alone.
     */
    public static boolean isInterstitialReady() {
        AdManager.getInstance();
        AbstractAdController controller;
        boolean hasAd = false;
        if (!AdInitializer.isInitialized()) { GameAdLog.error("GAD_Interstitial", "Please wait to sdk init."); }
        else if (!AdManager.isAdEnabled()) {
            GameAdLog.error("GAD_Interstitial", "Ad switch was closed.");
        }
        else if (AdConfigHelper.offlineAdEnabled) {
            controller = com.transsion.gamead.proguard.AdManager.instance.getInterstitialAd();
            if (controller != null) {
                hasAd = controller.isAdReady() || AdSingletons.instance.session.loaded;
            }
            else { GameAdLog.error("GAD_Interstitial", "Can not get interstitial impl object."); }
        }
        else if (AdManager.loadState == 1 || !NetworkStateHolder.monitor.currentNetworkType.connected) {
            controller = com.transsion.gamead.proguard.AdManager.instance.getInterstitialAd();
            if (controller != null) {
                hasAd = controller.isAdReady() || AdSingletons.instance.session.loaded;

            }
            else { GameAdLog.error("GAD_Interstitial", "Can not get interstitial impl object."); }
        }
        else {
            controller = com.transsion.gamead.proguard.AdManager.instance.getInterstitialAd();
            // A missing controller yields false here without the error log that the other branches
            // write.
            hasAd = controller != null && controller.isAdReady();
        }
        return hasAd;
    }

    /**
     * Ready means the native ad reports ready and has not been marked destroyed. Init and
     * ad-switch failures return false after logging.
     */
    public static boolean isNativeReady() {
        AdManager.getInstance();
        boolean hasAd = false;
        if (!AdInitializer.isInitialized()) { GameAdLog.error("GAD_Native", "Please wait to sdk init."); }
        else if (!AdManager.isAdEnabled()) {
            GameAdLog.error("GAD_Native", "Ad switch was closed.");
        }
        else {
            final NativeAdApi api = com.transsion.gamead.proguard.AdManager.instance.getNativeAd();
            if (api != null) {
                final NativeAd2 nativeAd = (NativeAd2) api;
                // The destroyed flag overrides isAdReady, so an ad that was destroyed but still
                // holds loaded content reads as not ready until loadNative resets it.
                hasAd = nativeAd.isAdReady() && !nativeAd.destroyed;
            }
            else { GameAdLog.error("GAD_Native", "Can not get native impl object."); }
        }
        return hasAd;
    }

    /**
     * Follows the same init, ad-switch, controller order as the other readiness checks and returns
     * only the controller's own isAdReady.
     */
    public static boolean isOpenAppAdReady() {
        AdManager.getInstance();
        AbstractAdController controller;
        boolean hasAd = false;
        if (!AdInitializer.isInitialized()) { GameAdLog.error("GAD_Open", "Please wait to sdk init."); }
        else if (!AdManager.isAdEnabled()) {
            GameAdLog.error("GAD_Open", "Ad switch was closed.");
        }
        else {
            controller = com.transsion.gamead.proguard.AdManager.instance.getOpenAd();
            if (controller != null) {
                hasAd = controller.isAdReady();
            }
            else { GameAdLog.error("GAD_Open", "Can not get open impl object."); }
        }
        return hasAd;
    }

    /**
     * A missing reward-interstitial controller is logged as unsupported rather than as a missing
     * object, matching the wording used by its load, show and destroy calls.
     */
    public static boolean isRewardInterstitialReady() {
        AdManager.getInstance();
        RewardInterstitialController controller;
        boolean hasAd = false;
        if (!AdInitializer.isInitialized()) { GameAdLog.error("GAD_RewardInterstitial", "Please wait to sdk init."); }
        else if (!AdManager.isAdEnabled()) {
            GameAdLog.error("GAD_RewardInterstitial", "Ad switch was closed.");
        }
        else {
            controller = com.transsion.gamead.proguard.AdManager.instance.getRewardInterstitialAd();
            if (controller != null) {
                hasAd = controller.isAdReady();
            }
            else { GameAdLog.error("GAD_RewardInterstitial", "This ad is not support in this source."); }
        }
        return hasAd;
    }

    public static boolean isRewardReady() {
        AdManager.getInstance();
        AbstractAdController controller;
        boolean hasAd = false;
        if (!AdInitializer.isInitialized()) { GameAdLog.error("GAD_Reward", "Please wait to sdk init."); }
        else if (!AdManager.isAdEnabled()) {
            GameAdLog.error("GAD_Reward", "Ad switch was closed.");
        }
        else {
            controller = com.transsion.gamead.proguard.AdManager.instance.getRewardAd();
            if (controller != null) {
                hasAd = controller.isAdReady();
            }
            else { GameAdLog.error("GAD_Reward", "Can not get reward impl object."); }
        }
        return hasAd;
    }

    /**
     * The lambda is built before the manager exists and runs only after the manager has been
     * created, receiving that instance.
     */
    public static void loadAppOpenAd(final Context context, final OnOpenAppLoadListener listener) {
        AdAction action = (global) -> loadOpenAppAd(context, listener, global);
        if(AdManager.instance==null){ AdManager.instance = new AdManager();
        }
        action.execute(AdManager.instance);
    }

    /**
     * The listener is stored on the manager before any branch runs, so it is replaced even when no
     * load follows. With config ready it skips checkPrecondition and preloads. Otherwise it loads
     * only after the precondition passes.
     */
    public static void loadInterstitial(final Context context, final GameAdLoadListener listener) {
        AdManager global = AdManager.getInstance();
        global.listener = listener;
        if (AdConfigHelper.adConfigReady) {
            GameAdLog.debug("GAD_Interstitial", "Preload interstitial.");
            // With offline ads disabled, loading goes through AdManager.loadAd; the controller
            // path below is used only when offline ads are enabled.
            if (!AdConfigHelper.offlineAdEnabled) { AdManager.loadAd(context, listener); }
            else {
                GameAdLog.verbose("GAD_Interstitial", "No offline ad,request online ad");
                AbstractAdController controller = com.transsion.gamead.proguard.AdManager.instance.getInterstitialAd();
                if (controller != null && !controller.isLoading() && !controller.tryNotifyLoaded()) {
                    // In this branch adConfigReady is true when the argument is evaluated, so the
                    // controller receives 1.
                    controller.load(context, listener,
                        (AdConfigHelper.adConfigReady ? 1 : 0));
                    // Clearing the flag after one preload sends later calls through the
                    // checkPrecondition branch.
                    AdConfigHelper.adConfigReady = false;
                }
            }
        }
        else {
            GameAdLog.debug("GAD_Interstitial", "User request load interstitial.");
            // ad type 1 = interstitial, mode 1 = load
            if (AdManager.checkPrecondition(context, null, listener, 1, 1)) {
                if (!AdConfigHelper.offlineAdEnabled) { AdManager.loadAd(context, listener); }
                else {
                    GameAdLog.verbose("GAD_Interstitial", "No offline ad,request online ad");
                    AbstractAdController controller = com.transsion.gamead.proguard.AdManager.instance.getInterstitialAd();
                    if (controller != null && !controller.isLoading() && !controller.tryNotifyLoaded()) {
                        // The argument is 1 only if adConfigReady has become true since it was
                        // tested at the top of the method. Otherwise it is 0.
                        controller.load(context, listener,
                            (AdConfigHelper.adConfigReady ? 1 : 0));
                        AdConfigHelper.adConfigReady = false;
                    }
                }
            }
        }
    }

    /**
     * Loads a native ad after the precondition passes. A native ad that was marked destroyed is
     * reset first so it can be loaded and shown again.
     */
    public static void loadNative(final Context context, final GameAdLoadListener listener) {
        if(AdManager.instance==null){ AdManager.instance = new AdManager();
        }
        GameAdLog.debug("GAD_Native", "User request to load native.");
        // ad type 5 = native, mode 1 = load
        if (AdManager.checkPrecondition(context, null, listener, 5, 1)) {
            final NativeAdApi api = com.transsion.gamead.proguard.AdManager.instance.getNativeAd();
            if (api != null) {
                NativeAd2 nativeAd = (NativeAd2) api;
                if (!nativeAd.isLoading()) {
                    if (nativeAd.destroyed) {
                        // Order matters: release the held ad, clear the destroyed flag so
                        // isNativeReady can report true again, then detach the old container from
                        // its parent view.
                        nativeAd.releaseAd();
                        nativeAd.destroyed = false;
                        nativeAd.removeContainerFromParent();
                    }

                    // When tryNotifyLoaded returns true no new request is sent.
                    if (!nativeAd.tryNotifyLoaded()) {
                        nativeAd.load(context, listener, 0);
                    }
                }
            }
        }
    }

    public static void loadReward(final Context context, final GameAdLoadListener listener) {
        if(AdManager.instance==null){ AdManager.instance = new AdManager();
        }
        AbstractAdController controller;
        GameAdLog.debug("GAD_Reward", "User request to load reward.");
        // ad type 2 = reward, mode 1 = load
        if (AdManager.checkPrecondition(context, null, listener,
                2, 1)) {
            controller = com.transsion.gamead.proguard.AdManager.instance.getRewardAd();
            if (controller != null) {
                if (!controller.isLoading() && !controller.tryNotifyLoaded()) {
                    controller.load(context, listener, 0);
                }
            }
        }
    }

    /**
     * Unlike the other ad types, a missing controller after a passed precondition is reported to
     * the listener as a load failure with code -5.
     */
    public static void loadRewardInterstitial(final Context context, final GameAdLoadListener listener) {
        if(AdManager.instance==null){ AdManager.instance = new AdManager();
        }
        RewardInterstitialController controller;
        GameAdLog.debug("GAD_RewardInterstitial", "User request to load reward interstitial.");
        // ad type 4 = reward interstitial, mode 1 = load
        if (AdManager.checkPrecondition(context, null, listener,
                4, 1)) {
            controller = com.transsion.gamead.proguard.AdManager.instance.getRewardInterstitialAd();
            if (controller != null) {
                if (!controller.isLoading() && !controller.tryNotifyLoaded()) {
                    controller.load(context, listener, 0);
                }
            }
            else {
                GameAdLog.error("GAD_RewardInterstitial", "This ad is not support in this source.");
                if (listener != null) {
                    listener.onAdFailedToLoad(-5, "This ad is not support in this source.");
                }
            }
        }
    }

    /**
     * Creates a fresh banner view on each call without touching the manager or checking init.
     */
    public static TGBannerView newInstanceTGBannerView(Activity activity) {
        return new TGBannerView(activity);
    }

    /**
     * A null context is logged and otherwise ignored.
     */
    public static void openPrivacy(Context context) {
        GameAdLog.info("GAD_Privacy", "User request open privacy page.");

        if (context != null) {
            Intent intent = new Intent(context, PrivacyActivity.class);
            // NEW_TASK lets the page start from a non-Activity context such as the application
            // context, where Android otherwise refuses to start an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        else { GameAdLog.error("GAD_Privacy", "Param is null while open privacy page."); }
    }

    /**
     * Sends the deep-link event at once when the SDK is initialized. Otherwise it stores the
     * extras and marks the report pending, leaving the send to code that runs after init.
     */
    public static void reportDeepLink(Bundle extras) {
        GameAdLog.info("GAD_DLink", "User request report deep link event by self.");

        // 10 = sdk initialized
        if (AdState.initState == 10) {
            GameAdLog.info("GAD_DLink", "Report deeplink event now.");
            AnalyticsTracker.trackTrigger(new DeepLinkParams(extras).bundle);
            // Marks the event as sent so it is not reported again after init.
            AdState.deepLinkState = 10;
        }
        else {
            GameAdLog.info("GAD_DLink", "Sdk is not init yet, report deeplink event after init.");
            // 20 = report pending until init
            AdState.deepLinkState = 20;
            // Only the latest extras are kept; a second call before init replaces the first.
            AdState.deepLinkExtras = extras;
        }
    }

    /**
     * Same deferred pattern as loadAppOpenAd: the manager is created if needed and then passed to
     * the open-app show helper.
     */
    public static void showAppOpenAd(final Activity activity, final OnOpenAppShowListener listener) {
        AdAction action = (global) -> showOpenAppAd(activity, listener, global);
        if(AdManager.instance==null){ AdManager.instance = new AdManager();
        }
        action.execute(AdManager.instance);
    }

    /**
     * The show work is done by the task, which receives the manager instance once it is sure to
     * exist.
     */
    public static void showInterstitial(final Activity activity, final GameAdShowListener listener) {
        InterstitialShowTask task = new InterstitialShowTask(activity, listener);
        if(AdManager.instance==null){ AdManager.instance = new AdManager();
        }
        task.execute(AdManager.instance);
    }

    /**
     * The position, size and style id go to the task unchanged; no range checks are made here.
     */
    public static void showNative(Activity activity, int x, int y, int width, int height,
            int styleId, GameAdShowListener listener) {
        ShowNativeAdTask task = new ShowNativeAdTask(activity, x, y, width, height, styleId,
                listener);
        if(AdManager.instance==null){ AdManager.instance = new AdManager();
        }
        task.execute(AdManager.instance);
    }

    /**
     * Like the open-app show, but it records the show time before calling show.
     */
    public static void showReward(Activity activity, GameAdRewardShowListener listener) {
        if(AdManager.instance==null){ AdManager.instance = new AdManager();
        }
        AbstractAdController controller;
        GameAdLog.debug("GAD_Reward", "User request show reward.");
        // ad type 2 = reward, mode 2 = show
        if (AdManager.checkPrecondition(activity, listener, null, 2,
                2)) {
            controller = com.transsion.gamead.proguard.AdManager.instance.getRewardAd();
            if (controller != null) {
                controller.showListener = listener;
                if (!controller.checkShowable(activity)) {
                    // elapsedRealtime is monotonic and counts time in deep sleep, so the recorded
                    // time is unaffected by changes to the wall clock.
                    GameAdHolder.lifecycleTracker.lastShowTime = SystemClock.elapsedRealtime();
                    controller.show(activity);
                }
            }
        }
    }

    public static void showRewardInterstitial(Activity activity, GameAdRewardShowListener listener) {
        if(AdManager.instance==null){ AdManager.instance = new AdManager();
        }
        RewardInterstitialController controller;
        GameAdLog.debug("GAD_Reward", "User request show reward interstitial.");
        // ad type 4 = reward interstitial, mode 2 = show
        if (AdManager.checkPrecondition(activity, listener, null, 4,
                2)) {
            controller = com.transsion.gamead.proguard.AdManager.instance.getRewardInterstitialAd();
            if (controller != null) {
                // The listener is attached before show so that show callbacks go to this caller.
                controller.showListener = listener;
                if (!controller.checkShowable(activity)) {
                    controller.show(activity);
                }
            }
            else {
                GameAdLog.error("GAD_RewardInterstitial", "This ad is not support in this source.");
                if (listener != null) {
                    // A missing controller is reported through the show listener with the same -5
                    // code as in loadRewardInterstitial.
                    listener.onShowFailed(-5, "This ad is not support in this source.");
                }
            }
        }
    }

    /**
     * Returns the constant compiled into the SDK build config, with no manager or init dependency.
     */
    public static String getVersionName() { return BuildConfig.SDK_VERSION_NAME; }
}
