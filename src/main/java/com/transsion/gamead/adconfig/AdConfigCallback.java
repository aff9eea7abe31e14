/*
 * Handles the result of one cloud ad config request. successful parses the returned JSON, applies
 * service and offline settings, reports the chosen ad source and stores the raw data; unsuccessful
 * logs and reports the failure. end records the outcome in AdConfigHelper's shared retry counter
 * and load status, adds or removes the network listener, and may queue another request. The owning
 * AdConfigRequestTask supplies the analytics event that the reports are attached to.
 */
package com.transsion.gamead.adconfig;

import android.text.TextUtils;

import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.proguard.AdCacheHolder;
import com.transsion.gamead.proguard.AdSourceRequestEvent;
import com.transsion.gamead.proguard.EventReporter;
import com.transsion.gamead.proguard.GameAdLog;
import com.transsion.gamead.proguard.NetworkStateHolder;
import com.transsion.gamecore.bean.EncryptCB;
import com.transsion.gamecore.util.EncryptSP;

import org.json.JSONObject;

public final class AdConfigCallback extends EncryptCB {
    /**
     * Set only in successful; when end finds it false, the attempt counts as a network failure and
     * loadStatus goes back to 0.
     */
    public boolean hasSucceeded;
    public final AdConfigRequestTask requestTask;

    public AdConfigCallback(AdConfigRequestTask task) {
        super();
        this.requestTask = task;
    }

    @Override
    public final void end(int code, boolean dataValid) {
        // Incremented on every end, success or failure, and not reset here.
        AdConfigHelper.incrementRetryCount();
        AdConfigHelper.loadStatus = this.hasSucceeded ? 2 : 0;
        // On success the network listener is dropped since no retry is wanted; a success with
        // invalid data is still counted as loaded but reported as data_error.
        if (this.hasSucceeded) {
            AdConfigHelper.unregisterNetworkListener();
            if (!dataValid) {
                AdSourceRequestEvent event = this.requestTask.event;
                if (event != null) {
                    AnalyticsTracker.trackTrigger(event.setResultAndSource("data_error", "").bundle);
                }
            }
        } else {
            AdConfigHelper.registerNetworkListener();
            AdSourceRequestEvent event = this.requestTask.event;
            if (event != null) {
                AnalyticsTracker.trackTrigger(event.setResultAndSource("net_error", "").bundle);
            }
        }

        // After a success loadStatus is 2, so requestAdConfig does nothing. Only a failed attempt
        // on a connected network retries, and only while retryCount after this increment is below
        // 5, i.e. during the first four ends.
        if (AdConfigHelper.retryCount < 5 && NetworkStateHolder.monitor.currentNetworkType.connected) {
            AdConfigHelper.requestAdConfig(this.requestTask.event);
        }

    }

    @Override
    public final void successful(boolean success, int code, final String data) {
        GameAdLog.debug("GAD_Process", "Service data = " + data);
        if (success) {
            this.hasSucceeded = true;
        }

        if (success && data != null) {
            // Parsing runs only when the task carries an event; the raw data is stored below
            // either way.
            AdSourceRequestEvent event = this.requestTask.event;
            if (event != null) {
                try {
                    JSONObject json = new JSONObject(data);
                    String abHit = json.optString("abHit");
                    if (!TextUtils.isEmpty(abHit) && !abHit.equals("null")) {
                        EncryptSP.putString("key_var_id", abHit);
                    }

                    AdConfigHelper.applyServiceConfig(json);
                    JSONObject offline = json.optJSONObject("offline");
                    if (offline == null) {
                        GameAdLog.warn("GAD_Info", "Can not get offline config.");
                    } else {
                        AdCacheHolder.cache.applyOfflineConfig(offline);
                    }

                    int sourceType = json.optInt("sourceType", -1);
                    GameAdLog.info("GAD_Process", "Get the ad source from cloud is = " + sourceType);
                    String sourceName;
                    // For example, 2 maps to admob, 3 to topon, a missing field (default -1) to
                    // unknown, and any other value, such as 1 or 7, to hisavana.
                    if (sourceType == 2) {
                        sourceName = "admob";
                    } else if (sourceType == 3) {
                        sourceName = "topon";
                    } else if (sourceType == -1) {
                        sourceName = "unknown";
                    } else {
                        sourceName = "hisavana";
                    }

                    AnalyticsTracker.trackTrigger(this.requestTask.event.setResultAndSource("success", sourceName).bundle);
                    // getInt throws when privacySwitch is absent, and the catch logs it, but the
                    // success event above has already been sent by then.
                    EventReporter.report("privacy", "request", "success", String.valueOf(json.getInt("privacySwitch")));
                } catch (Exception ex) {
                    GameAdLog.error("GAD_Info", "Can not parse data from service. Error message = " + ex.getMessage());
                }
            }

            // If the current thread already holds the AdConfigHelper class lock, this throws
            // IllegalStateException instead of writing. Otherwise the raw response is saved under
            // the key getCachedConfig reads.
            if (Thread.holdsLock(AdConfigHelper.class)) {
                throw new IllegalStateException("即将进入堆栈溢出啦");
            } else {
                synchronized (AdConfigHelper.class) {
                    EncryptSP.putString("sp.key.adconfig", data);
                }
            }
        }
    }

    @Override
    public final void unsuccessful(int code, String message, final String body) {
        super.unsuccessful(code, message, body);
        GameAdLog.warn("GAD_Process", "Request cloud config error, the message = " + message + " body = " + body);
        EventReporter.report("privacy", "request", "fail", message);
    }
}
