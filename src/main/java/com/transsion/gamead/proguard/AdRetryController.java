/*
 * After a failed load, decides whether to run retryRunnable again, either after retryDelayMs or at
 * once when the network is up, and gives up through failCallback once the budget is spent. All
 * scheduling goes through one main-looper Handler, which is what lets reset cancel a pending
 * retry.
 */
package com.transsion.gamead.proguard;

import android.os.Handler;
import android.os.Looper;

/**
 * Retry bookkeeping of one ad controller. state 1 is idle, 2 retries after a delay, 3 waits for
 * the network. A failed load is retried up to maxRetryTimes (and at most maxLoadCount loads in
 * all); then failCallback hears the last error.
 */
public final class AdRetryController {
    public int state = 1;
    /** True while a retry is pending or running. */
    public boolean retrying;
    public boolean prepared;
    public String logTag;
    public String adName;
    public Runnable retryRunnable;
    public LoadFailureCallback failCallback;
    public long timeoutMs;
    public int maxLoadCount;
    public long retryDelayMs;
    public int maxRetryTimes;
    private int retryCount;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Drops a pending retry and the retry count, back to state 1. */
    public void reset() {
        if (retryRunnable != null) {
            handler.removeCallbacks(retryRunnable);
        }
        state = 1;
        retryCount = 0;
        retrying = false;
    }

    public void retryLoadWithDelay(int errorCode, String errorMsg) {
        if (!hasRetryLeft()) {
            exhausted(errorCode, errorMsg);
            return;
        }
        retryCount++;
        retrying = true;
        GameAdLog.debug(logTag, "Retry to load " + adName + " after " + retryDelayMs + " ms, retry times = " + retryCount);
        handler.postDelayed(retryRunnable, retryDelayMs);
    }

    /** Retries now when the network is connected; otherwise waits for the network listener. */
    public void retryLoadOnConnected(int errorCode, String errorMsg) {
        // With no connection, nothing is counted or scheduled; the caller must call again once the
        // network is back.
        if (!NetworkStateHolder.monitor.currentNetworkType.connected) {
            GameAdLog.debug(logTag, "Wait for network to retry load " + adName);
            return;
        }
        if (!hasRetryLeft()) {
            exhausted(errorCode, errorMsg);
            return;
        }
        retryCount++;
        retrying = true;
        GameAdLog.debug(logTag, "Network is connected, retry to load " + adName + ", retry times = " + retryCount);
        handler.post(retryRunnable);
    }

    private boolean hasRetryLeft() {
        // Both limits apply. With maxRetryTimes 3 and maxLoadCount 3, retryCount 0 and 1 pass, but
        // 2 fails because 2+1 is not below 3, so only two retries follow the first load. A null
        // retryRunnable allows no retry at all.
        return retryRunnable != null && retryCount < maxRetryTimes && retryCount + 1 < maxLoadCount;
    }

    private void exhausted(int errorCode, String errorMsg) {
        // reset runs before the callback, so a new load started from onLoadFailed begins with a
        // clean retry count.
        reset();
        if (failCallback != null) {
            failCallback.onLoadFailed(errorCode, errorMsg);
        }
    }
}
