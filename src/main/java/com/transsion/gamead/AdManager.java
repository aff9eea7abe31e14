/*
 * Gates and starts interstitial ad work for the game-facing API. checkPrecondition runs ordered
 * checks (SDK init, ad switch, context, main thread, unit id), reports the request and any failure
 * through reportAction, and answers the caller's listeners with a negative code. loadAd picks a
 * listener wrapper from network state, VIP state and the static loadState, which the wrappers and
 * InterstitialShowTask update, then starts a load on the shared interstitial controller.
 * AdConfigHelper.adConfigReady is consumed by the first load that actually starts: it becomes the
 * load type (1 or 0) and is then cleared.
 */
package com.transsion.gamead;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.adconfig.AdConfigHelper;
import com.transsion.gamead.proguard.AbstractAdController;
import com.transsion.gamead.proguard.AdAnalyticsBuilder;
import com.transsion.gamead.proguard.AppOpenEvent;
import com.transsion.gamead.proguard.GameAdLog;
import com.transsion.gamead.proguard.InterstitialAd2;
import com.transsion.gamead.proguard.InterstitialEvent;
import com.transsion.gamead.proguard.NativeAd2;
import com.transsion.gamead.proguard.NativeAdApi;
import com.transsion.gamead.proguard.NativeEvent;
import com.transsion.gamead.proguard.NetworkStateHolder;
import com.transsion.gamead.proguard.RewardInterstitialParams;
import com.transsion.gamead.proguard.RewardParams;
import com.transsion.gamead.proguard.UserStateHolder;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton that checks ad preconditions, loads interstitial ads and reports user ad actions.
 * The instance is created lazily with double-checked locking in {@link #getInstance()}.
 */
public final class AdManager {
    public static volatile AdManager instance;
    /**
     * Outcome of the last interstitial load: 0 when nothing has loaded since start or since
     * InterstitialShowTask reset it before a show, 1 after a success, 2 after a failure; the load
     * listener wrappers write it and loadAd reads it to choose a path.
     */
    public static int loadState = 0;
    public GameAdLoadListener listener;

    /**
     * Chooses a path by network and load state; in each path a new load starts only when the
     * controller is not already loading and tryNotifyLoaded returns false, so a load in flight is
     * never restarted.
     */
    public static void loadAd(Context context, GameAdLoadListener listener) {
        // When there is no connection, loads go through OnceLoadListener so the caller hears at
        // most one callback; a null controller gets no load and no callback.
        if (!NetworkStateHolder.monitor.currentNetworkType.connected) {
            AtomicBoolean called = new AtomicBoolean(false);
            OnceLoadListener once = new OnceLoadListener(called, listener);
            AbstractAdController controller = com.transsion.gamead.proguard.AdManager.instance.getInterstitialAd();
            if (controller != null && !controller.isLoading() && !controller.tryNotifyLoaded()) {
                int type = AdConfigHelper.adConfigReady ? 1 : 0;
                controller.load(context, once, type);
                // Clearing the flag after the call means only the first started load sees type 1;
                // e.g. flag true gives load(..., 1), and the next call loads with 0 unless
                // something sets the flag again.
                AdConfigHelper.adConfigReady = false;
            }
            return;
        }
        com.transsion.gamead.proguard.AdManager singletons = com.transsion.gamead.proguard.AdManager.instance;
        InterstitialAd2 controller = singletons.getInterstitialAd();
        // As offline, a null controller means no load.
        if (controller == null) {
            return;
        }
        // The first branch covers a ready ad, or a non-VIP user whose last load has finished
        // (loadState 1 or 2). Example: a non-VIP user with loadState 2 and no ready ad lands here
        // and reloads through LoadStateListener.
        if (singletons.getInterstitialAd().isAdReady() || (!UserStateHolder.instance.state.vip && loadState != 0)) {
            // isReady is treated here as an ad being on screen: the caller gets -100 and no load
            // starts.
            if (controller.isReady()) {
                GameAdLog.warn("GAD_Interstitial", "You should not load while ad is showing.");
                if (listener != null) {
                    listener.onAdFailedToLoad(-100, "You should not load " +
                            "while ad is showing.");
                }
            } else if (controller.isAdReady() && listener != null) {
                // A ready ad answers the caller at once without a new load; with a null listener
                // this branch is skipped and the next one tries a load, still subject to the
                // isLoading and tryNotifyLoaded guard.
                listener.onAdLoaded();
            } else {
                LoadStateListener wrap = new LoadStateListener(listener);
                if (!controller.isLoading() && !controller.tryNotifyLoaded()) {
                    int type = AdConfigHelper.adConfigReady ? 1 : 0;
                    controller.load(context, wrap, type);
                    AdConfigHelper.adConfigReady = false;
                }
            }
        } else if (loadState == 1) {
            AtomicBoolean called = new AtomicBoolean(false);
            OnceLoadListener once = new OnceLoadListener(called, listener);
            if (!controller.isLoading() && !controller.tryNotifyLoaded()) {
                int type = AdConfigHelper.adConfigReady ? 1 : 0;
                controller.load(context, once, type);
                AdConfigHelper.adConfigReady = false;
            }
        } else {
            // Remaining cases: loadState 0, or a VIP user whose last load failed;
            // LoadStateListener records the outcome in loadState for the next call.
            LoadStateListener wrap = new LoadStateListener(listener);
            if (!controller.isLoading() && !controller.tryNotifyLoaded()) {
                int type = AdConfigHelper.adConfigReady ? 1 : 0;
                controller.load(context, wrap, type);
                AdConfigHelper.adConfigReady = false;
            }
        }
    }

    /**
     * The volatile field lets the unlocked first check see only a fully built instance, and the
     * second check inside the lock stops two threads that both passed the first check from
     * creating two instances.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Ads run only when both the local config flag and AdConfigHelper's switch are on;
     * checkPrecondition fails with -40 otherwise.
     */
    public static boolean isAdEnabled() {
        return AdSdkHolder.config.enabled && AdConfigHelper.getAdSwitch();
    }

    public void closeNativeAd() {
        // Native ad destruction runs on the main thread: from any other thread the same steps are
        // posted to the config handler as a NativeAdCloseTask and this call returns at once.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            AdSdkHolder.config.handler.post(new NativeAdCloseTask(this));
            return;
        }
        GameAdLog.debug("GAD_Native", "User want to closed native ad.");
        // Nothing happens when no native ad is held; a held one is cast to NativeAd2 before
        // destroy.
        NativeAdApi nativeAd = com.transsion.gamead.proguard.AdManager.instance.getNativeAd();
        if (nativeAd != null) {
            ((NativeAd2) nativeAd).destroy();
        }
    }

    /**
     * Reports a user load (action 1) or show (action 2) request. A code of -1 reports the request
     * itself, any other code reports a failure with that code.
     *
     * @param event  ad analytics wrapper, skips if null.
     * @param action event type descriptor.
     * @param code   -1 or the error code.
     */
    public static void reportAction(AdAnalyticsBuilder event, int action, int code) {
        if (event == null) {
            return;
        }
        // A request report reuses the builder's bundle, so result, code, msg and ad source keys
        // are removed first; otherwise values from an earlier report on the same builder would be
        // sent with userLoad or userShow.
        if (code == -1) {
            if (action == 1) {
                event.bundle.putString("action", "userLoad");
                event.bundle.remove("result");
                event.bundle.remove("code");
                event.bundle.remove("msg");
                event.bundle.remove("adSourceId");
                event.bundle.remove("hsInfo");
                event.bundle.remove("responseId");
                AnalyticsTracker.trackTrigger(event.bundle);
            }
            if (action == 2) {
                event.bundle.putString("action", "userShow");
                event.bundle.remove("result");
                event.bundle.remove("code");
                event.bundle.remove("msg");
                event.bundle.remove("adSourceId");
                event.bundle.remove("hsInfo");
                event.bundle.remove("responseId");
                AnalyticsTracker.trackTrigger(event.bundle);
            }
        } else {
            // Failures are built by userLoadFail or userShowFail, and the bundle of the builder
            // they return is the one sent. An action other than 1 or 2 sends nothing in either
            // branch.
            if (action == 1) {
                event = event.userLoadFail(code);
                AnalyticsTracker.trackTrigger(event.bundle);
            }
            if (action == 2) {
                event = event.userShowFail(code);
                AnalyticsTracker.trackTrigger(event.bundle);
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure; each failure logs, passes the
     * same negative code to whichever listeners are non-null, reports it, and returns false.
     * Example: a call from a worker thread with everything else valid reports the request, then
     * fails with -20.
     */
    public static boolean checkPrecondition(Context context, GameAdShowListener showListener,
                                     GameAdLoadListener loadListener, int adType, int action) {
        // Init is checked before any analytics event is built, so a -10 failure is not reported.
        if (!AdInitializer.isInitialized()) {
            GameAdLog.error("GAD_Info", "Please wait to sdk init.");
            if (showListener != null) {
                showListener.onShowFailed(-10, "Wait to sdk init completed.");
            }
            if (loadListener != null) {
                loadListener.onAdFailedToLoad(-10, "Wait to sdk init completed.");
            }
            return false;
        }
        AdAnalyticsBuilder event = null;
        // adType 1 is interstitial, 2 reward, 3 app open, 4 reward interstitial, 5 native; any
        // other value leaves event null, so nothing is reported but the checks still run.
        switch (adType) {
            case 1:
                event = new InterstitialEvent();
                break;
            case 2:
                event = new RewardParams();
                break;
            case 3:
                event = new AppOpenEvent();
                break;
            case 4:
                event = new RewardInterstitialParams();
                break;
            case 5:
                event = new NativeEvent();
                break;
        }
        // The request is reported before any check, so a failing call sends two events: the
        // request and then its failure code.
        AdManager.reportAction(event, action, -1);
        if (!isAdEnabled()) {
            GameAdLog.error("GAD_Info", "Ad switch was closed.");
            if (showListener != null) {
                showListener.onShowFailed(-40, "Ad switch was closed.");
            }
            if (loadListener != null) {
                loadListener.onAdFailedToLoad(-40, "Ad switch was closed.");
            }
            AdManager.reportAction(event, action, -40);
            return false;
        }
        if (context == null) {
            GameAdLog.error("GAD_Info", "Context or Activity must be not null.");
            if (showListener != null) {
                showListener.onShowFailed(-30, "Param must be not null.");
            }
            if (loadListener != null) {
                loadListener.onAdFailedToLoad(-30, "Param must be not null.");
            }
            AdManager.reportAction(event, action, -30);
            return false;
        }
        // A thread without a Looper gets null from myLooper, so it fails this check too.
        boolean isUiThread = Looper.getMainLooper() == Looper.myLooper();
        if (!isUiThread) {
            GameAdLog.error("GAD_Info", "You must call it in main thread.");
            if (showListener != null) {
                showListener.onShowFailed(-20, "Must be called on the main " +
                        "UI thread!");
            }
            if (loadListener != null) {
                loadListener.onAdFailedToLoad(-20, "Must be called on the " +
                        "main UI thread!");
            }
            AdManager.reportAction(event, action, -20);
            return false;
        }
        String unitId = null;
        switch (adType) {
            case 1:
                unitId = AdUnitIds.getInterstitialUnitId();
                break;
            case 2:
                unitId = AdUnitIds.getRewardedUnitId();
                break;
            case 3:
                unitId = AdUnitIds.getOpenUnitId();
                break;
            case 4:
                // The reward interstitial unit id is read straight from the config rather than
                // through AdUnitIds.
                unitId = AdSdkHolder.config.rewardInterstitialUnitId;
                break;
            case 5:
                unitId = AdUnitIds.getNativeUnitId();
                break;
        }
        // An adType outside 1 to 5 leaves unitId null, which TextUtils.isEmpty treats as empty, so
        // such calls end here with -80.
        if (TextUtils.isEmpty(unitId)) {
            GameAdLog.error("GAD_Info", "Can not get ad unit id, please check.");
            if (showListener != null) {
                showListener.onShowFailed(-80, "Ad unit id is not set.");
            }
            if (loadListener != null) {
                loadListener.onAdFailedToLoad(-80, "Ad unit id is not set.");
            }
            AdManager.reportAction(event, action, -80);
            return false;
        }
        return true;
    }
}
