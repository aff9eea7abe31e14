/*
 * Base lifecycle for one ad slot. load() stores the context and listener, configures retries and
 * network watching through prepareLoad, marks state 2 (loading) and calls the subclass's doLoad.
 * Subclass callbacks report back through onLoadSuccess, which sets state 3 and resets retries, or
 * onLoadFailed, which sets state 4 and, when AutoRetryConfig is enabled, hands the error to
 * AdRetryController. That controller receives retryLoad and onRetryExhausted as its callbacks, and
 * NetworkChangeListener calls retryOnNetworkChange when connectivity returns. destroy() clears the
 * context, listeners, network registration and retry state, then asks the subclass to release the
 * ad; checkContext and onLoadSuccess both call it when the context is gone.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;
import android.content.Context;

import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.GameAdShowListener;

/**
 * 所有广告控制器基类
 */
public abstract class AbstractAdController {
    /**
     * 1 空闲的可load状态
     * 2 加载中状态
     * 3 load完成状态
     * 4 load失败状态
     */
    public int state = 1;
    /**
     * Owned by this controller alone. prepareLoad configures it once; load, onLoadSuccess,
     * retryLoad and destroy reset it.
     */
    public final AdRetryController retryController = new AdRetryController();
    /** The tag of load type. 1 auto load next. 2 auto retry.*/
    public int loadMode = 0;
    public GameAdLoadListener loadListener;
    public GameAdShowListener showListener;
    /**
     * A null context marks the controller as destroyed. checkContext and onLoadSuccess test it
     * before going on.
     */
    public Context context;
    /**
     * Added to the shared NetworkStateMonitor by prepareLoad and removed by destroy.
     */
    public final NetworkChangeListener networkListener = new NetworkChangeListener(this);

    /**
     * Nothing happens when an ad is already loaded (state 3) or auto retry is off. Otherwise the
     * retry controller is reset, and retrying records whether its state, as reset left it, is 2.
     * It is then moved to state 3, so onLoadFailed waits for a connection, and asked to retry with
     * code -1 and an empty message.
     */
    public static void retryOnNetworkChange(AbstractAdController controller) {
        if (controller.state != 3 && AutoRetryConfig.INSTANCE.enabled) {
            AdRetryController retry = controller.retryController;
            retry.reset();
            retry.retrying = retry.state == 2;
            retry.state = 3;
            retry.retryLoadOnConnected(-1, "");
        }
    }

    /** The log tag. */
    public abstract String getLogTag();

    public abstract String getPlatformName();

    /** the ad name.*/
    public abstract String getAdName();

    public abstract void doLoad();

    public abstract void show(Activity activity);

    public abstract AdAnalyticsBuilder getAnalytics();

    public abstract void releaseAd();

    /**
     * The defaults of 2 retries, 3 loads and a 15000 ms timeout are only read by prepareLoad.
     * prepareLoad copies them into the retry controller on its first call only.
     */
    public int getMaxRetries() {
        return 2;
    }

    public int getMaxLoadCount() {
        return 3;
    }

    public long getTimeout() {
        return 1000 * 15L;
    }

    /**
     * Runs last in destroy, after releaseAd. The base version does nothing.
     */
    public void onAdReleased() {
    }

    public void setLoadListener(GameAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Returns true only while state is 2. In that case it also logs a warning and tracks a user
     * load failure with code -50.
     */
    public final boolean isLoading() {
        if (state == 2) {
            GameAdLog.warn(getLogTag(), "The " + getAdName() + " ad is loading. Please wait for result.");
            AnalyticsTracker.trackTrigger(getAnalytics().userLoadFail(-50).bundle);
            return true;
        }
        return false;
    }

    /**
     * Runs only when the subclass reports a ready ad. It then tracks a load event with result 2
     * and tells the listener, without starting a new load. It returns false with no side effects
     * otherwise.
     */
    public final boolean tryNotifyLoaded() {
        if (isAdReady()) {
            AdAnalyticsBuilder analytics = getAnalytics();
            // The analytics bundle is reused across events. Removing code, msg and the id fields
            // keeps values from an earlier failure out of this event.
            analytics.bundle.putString("action", "load");
            analytics.bundle.putInt("result", 2);
            analytics.bundle.remove("code");
            analytics.bundle.remove("msg");
            analytics.bundle.remove("adSourceId");
            analytics.bundle.remove("responseId");
            analytics.bundle.remove("hsInfo");
            AnalyticsTracker.trackTrigger(analytics.bundle);
            if (loadListener != null) {
                GameAdLog.debug(getLogTag(), "The " + getAdName() + " ad had loaded.");
                loadListener.onAdLoaded();
            }
            return true;
        }
        return false;
    }

    /**
     * On a null context it tracks code -30, tells the listener and sets state 4. destroy then sets
     * state back to 1, so the controller ends idle, and false stops the caller's load.
     */
    public final boolean checkContext() {
        if (context == null) {
            AnalyticsTracker.trackTrigger(getAnalytics().userLoadFail(-30).bundle);
            if (loadListener != null) {
                loadListener.onAdFailedToLoad(-30, "Can not get context. Maybe ad is destroy by " + getPlatformName());
            }
            GameAdLog.debug(getLogTag(), "Can not get context. Maybe " + getAdName() + "ad is destroy.");
            state = 4;
            destroy();
            return false;
        }
        return true;
    }

    /**
     * A load that finishes after destroy finds the context null. It calls destroy again to release
     * the new ad, and the listener is not called.
     */
    public final void onLoadSuccess() {
        GameAdLog.debug(getLogTag(), "On load " + getAdName() + " successful by " + getPlatformName());
        if (context == null) {
            GameAdLog.error(getLogTag(), "The " + getAdName() + " ad was loaded. But context is null. Maybe ad had been destroy.");
            destroy();
            return;
        }
        state = 3;
        retryController.reset();
        if (loadListener != null) {
            loadListener.onAdLoaded();
        }
    }

    /**
     * With retries disabled the listener hears the failure at once. Otherwise this method does not
     * call the listener. State 3, set by retryOnNetworkChange, waits for a connection instead of a delay.
     */
    public final void onLoadFailed(int errorCode, String errorMsg) {
        state = 4;
        if (!AutoRetryConfig.INSTANCE.enabled) {
            if (loadListener != null) {
                loadListener.onAdFailedToLoad(errorCode, errorMsg);
            }
            return;
        }
        // The first failure moves the retry controller into its delayed-retry state.
        switch (retryController.state) {
            case 1:
                retryController.state = 2;
                retryController.retryLoadWithDelay(errorCode, errorMsg);
                break;
            case 2:
                retryController.retryLoadWithDelay(errorCode, errorMsg);
                break;
            case 3:
                retryController.retryLoadOnConnected(errorCode, errorMsg);
                break;
            // Any other retry state drops the failure: no retry is made and no listener is called.
            default:
                break;
        }
    }

    /**
     * Fills the retry controller only on the first call, guarded by prepared. Later calls keep the
     * original limits, and the retry delay is fixed at 10000 ms. The network listener is added
     * only if absent, so repeated loads never register it twice.
     */
    public final void prepareLoad() {
        String logTag = getLogTag();
        String adName = getAdName();
        // These method references bind this controller, so the retry controller calls back into
        // its retryLoad and onRetryExhausted.
        Runnable retryRunnable = this::retryLoad;
        LoadFailureCallback failCallback = this::onRetryExhausted;
        long timeout = getTimeout();
        int maxLoadCount = getMaxLoadCount();
        int maxRetries = getMaxRetries();
        if (!retryController.prepared) {
            retryController.prepared = true;
            retryController.logTag = logTag;
            retryController.adName = adName;
            retryController.retryRunnable = retryRunnable;
            retryController.failCallback = failCallback;
            retryController.timeoutMs = timeout;
            retryController.maxLoadCount = maxLoadCount;
            retryController.retryDelayMs = 10000L;
            retryController.maxRetryTimes = maxRetries;
        }
        NetworkStateMonitor monitor = NetworkStateHolder.monitor;
        if (!monitor.listeners.contains(networkListener)) {
            monitor.listeners.add(networkListener);
        }
    }

    /**
     * A load still in progress (state 2) is recorded as cancelled with result 4 before everything
     * is cleared. releaseAd runs before onAdReleased.
     */
    public final void destroy() {
        if (state == 2) {
            GameAdLog.debug(getLogTag(), "Cancel loading " + getAdName() + " by " + getPlatformName());
            AdAnalyticsBuilder analytics = getAnalytics();
            analytics.bundle.putString("action", "load");
            analytics.bundle.putInt("result", 4);
            analytics.bundle.remove("code");
            analytics.bundle.remove("msg");
            analytics.bundle.remove("adSourceId");
            analytics.bundle.remove("responseId");
            analytics.bundle.remove("hsInfo");
            AnalyticsTracker.trackTrigger(analytics.bundle);
        }
        state = 1;
        context = null;
        loadListener = null;
        showListener = null;
        NetworkStateHolder.monitor.listeners.remove(networkListener);
        retryController.reset();
        releaseAd();
        onAdReleased();
    }

    public abstract boolean isAdReady();

    /**
     * Unlike load and loadNextAd, this does not set state 2, so state keeps the value left by the
     * failure. When the ad is already ready, it resets the retry controller instead of loading.
     */
    public final void retryLoad() {
        if (!isAdReady()) {
            GameAdLog.debug(getLogTag(), "Call to retry load " + getAdName());
            loadMode = 2;
            doLoad();
        } else {
            GameAdLog.debug(getLogTag(), "The " + getAdName() + " is ready. No need to retry.");
            retryController.reset();
        }
    }

    /**
     * Starts a fresh load tagged as loadMode 1 without touching the retry controller or the
     * listener.
     */
    public final void loadNextAd() {
        GameAdLog.debug(getLogTag(), "Auto load next " + getAdName() + " ad by " + getPlatformName());
        loadMode = 1;
        state = 2;
        doLoad();
    }

    /**
     * Passed to the retry controller as failCallback. With auto retry on, this is the only path by
     * which the load listener hears of a failure.
     */
    public final void onRetryExhausted(int errorCode, String errorMsg) {
        GameAdLog.error(getLogTag(), "Retry much times! Stop to retry load by " + getPlatformName());
        if (loadListener != null) {
            loadListener.onAdFailedToLoad(errorCode, errorMsg);
        }
    }

    /**
     * Returns true when show must not go ahead. A null or finishing activity fails with -30, and
     * an ad that is not ready fails with -90. It returns false when showing may proceed.
     */
    public final boolean checkShowable(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            GameAdLog.error(getLogTag(), "Activity is null or activity is finish.");
            AnalyticsTracker.trackTrigger(getAnalytics().userShowFail(-30).bundle);
            if (showListener != null) {
                showListener.onShowFailed(-30, "Param must be not null.");
            }
            return true;
        } else if (!isAdReady()) {
            GameAdLog.error(getLogTag(), "The " + getAdName() + " ad is not ready. Please call load first.");
            AnalyticsTracker.trackTrigger(getAnalytics().userShowFail(-90).bundle);
            if (showListener != null) {
                showListener.onShowFailed(-90, "The " + getAdName() + " ad is not ready. You should call load first or wait to loaded.");
            }
            return true;
        }
        return false;
    }

    /**
     * The context and listener are set before prepareLoad and doLoad, which read them. State 2 is
     * set before doLoad, because doLoad's own failure path (checkContext) writes state, and
     * setting it afterwards would overwrite that result.
     */
    public final void load(Context context, GameAdLoadListener loadListener, int loadMode) {
        this.context = context;
        setLoadListener(loadListener);
        prepareLoad();
        retryController.reset();
        this.loadMode = loadMode;
        state = 2;
        doLoad();
    }
}
