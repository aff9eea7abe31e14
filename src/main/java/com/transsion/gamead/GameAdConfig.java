/*
 * Holds the ad SDK's runtime configuration. The app id, app key and per-format ad unit ids are
 * read from JSON during init, alongside test, debug and timing fields. loadAppConfig and
 * applyAdUnitIds pick their JSON keys by the ad source number from AdConfigHelper, so both depend
 * on that source being known. The static initComplete flag and the class lock coordinate init
 * completion across threads. When an init listener is registered, setState publishes the final
 * states 200 and 400 to the main thread through mainHandler. reportInitTimes and
 * reportInitDuration send analytics events built from these fields.
 */
package com.transsion.gamead;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.transsion.gamead.adconfig.AdConfigHelper;
import com.transsion.gamead.proguard.AdConfigHolder;
import com.transsion.gamead.proguard.AdLifecycleEvent;
import com.transsion.gamead.proguard.GameAdLog;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamecore.GameCoreInitializer;
import com.transsion.gamecore.util.EncryptSP;

import java.util.List;

import org.json.JSONObject;

public final class GameAdConfig {
    /**
     * Bound to the main looper, so state messages sent from background init threads are handled on
     * the UI thread.
     */
    public static final StateHandler mainHandler = new StateHandler(Looper.getMainLooper());

    public static InitListener initListener;

    /**
     * Stays -1 until init ends; volatile so a thread reading it sees the latest value written by
     * setState.
     */
    public volatile int state = -1;

    public volatile boolean ready;

    public List<String> testDeviceIds;

    public boolean testDevice = false;

    /**
     * Written by the AdMob or Hisavana completion callback and sent in the init-duration event.
     */
    public boolean adSourceReady = false;

    /**
     * Millis the ad source SDK spent initializing, written by that source's completion callback.
     */
    public long initDuration = 0L;

    /**
     * Handshake flag shared by InitSdkConfigTask and the ad source callbacks, read and written
     * under the GameAdConfig class lock; the first side to arrive sets it and the second finishes
     * init.
     */
    public static boolean initComplete = false;

    /**
     * Message for the most recent init failure, set before state 400.
     */
    public static String lastError = "";

    public boolean initCalled;
    public String env;
    public Application application;
    public Handler handler;
    public long startTime;
    public boolean debugLog;
    public boolean enabled;
    public String appId;
    public String appKey;
    public String extraKey;
    public String bannerUnitId;
    public String interstitialUnitId;
    public String rewardUnitId;
    public String appOpenUnitId;
    public String nativeUnitId;
    public String rewardInterstitialUnitId;

    // Ad source 2 is AdMob, 3 is TopOn, 1 is Hisavana.
    public final void loadAppConfig(JSONObject channel) {
        // The appkey is stored on the shared GameCoreInitializer for every source; absent keys
        // come back as empty strings from optString, and a source other than 1, 2 or 3 leaves
        // appId unchanged.
        GameCoreInitializer.get().appKey = channel.optString("appkey");
        int adSource = AdConfigHelper.getAdSource();
        if (adSource == 2) {
            appId = channel.optString("google_app_id");

            // The manifest is read through AdSdkHolder's application, not through this instance's
            // application field.
            Context context = AdSdkHolder.config.application;
            String metaDataApplicationId;
            try {
                // Without PackageManager.GET_META_DATA metaData is null.
                BaseBundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (metaData != null) {
                    metaDataApplicationId = metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
                } else {
                    metaDataApplicationId = null;
                }
            } catch (PackageManager.NameNotFoundException e) {
                metaDataApplicationId = null;
            }
            // A missing manifest id only logs an error, and a mismatch is reported only when both
            // ids are non-empty; neither case stops init.
            if (TextUtils.isEmpty(metaDataApplicationId)) {
                GameAdLog.error("GAD_Info", "Can not get google application id, please check if it is correct.");
            } else if (!TextUtils.isEmpty(appId) && !appId.equals(metaDataApplicationId)) {
                GameAdLog.error("GAD_Info", "The APPLICATION_ID is not configured correctly. Please check if the value of the game_sdk_config.json field is used in the AndroidManifest.xml file.");
                GameAdLog.error("GAD_Info", "The APPLICATION_ID in AndroidManifest.xml is " + metaDataApplicationId);
            }
        } else if (adSource == 3) {
            appId = channel.optString("TopOn_app_id");
            appKey = channel.optString("TopOn_app_key");
        } else if (adSource == 1) {
            appId = channel.optString("HS_app_id");
        }
        // tpush values are copied only when tpush_appid is present; tpush_appkey is then read even
        // if absent, which gives an empty string.
        if (channel.has("tpush_appid")) {
            GameCoreInitializer.get().tpushAppId = channel.optString("tpush_appid");
            GameCoreInitializer.get().tpushAppKey = channel.optString("tpush_appkey");
        }

        GameAdLog.debug("GAD_Info", "Get the app key = " + GameCoreInitializer.get().appKey + ",appId = " + appId);
    }

    /**
     * Updates AdConfigHolder from the channel, then overwrites all six unit ids from
     * source-specific keys, so a missing key becomes an empty string; any other source leaves the
     * ids as they were.
     */
    public final void applyAdUnitIds(JSONObject channel) {
        AdConfigHolder.config.updateFromJson(channel);
        int adSource = AdConfigHelper.getAdSource();
        if (adSource == 2) {
            bannerUnitId = channel.optString("BannerUnitId");
            interstitialUnitId = channel.optString("InterstitialUnitId");
            rewardUnitId = channel.optString("RewardUnitId");
            nativeUnitId = channel.optString("NativeUnitId");
            appOpenUnitId = channel.optString("AppOpenUnitId");
            rewardInterstitialUnitId = channel.optString("RewardInterstitialUnitId");
        } else if (adSource == 3) {
            bannerUnitId = channel.optString("TopOn_BannerUnitId");
            interstitialUnitId = channel.optString("TopOn_InterstitialUnitId");
            rewardUnitId = channel.optString("TopOn_RewardUnitId");
            nativeUnitId = channel.optString("TopOn_NativeUnitId");
            appOpenUnitId = channel.optString("TopOn_AppOpenUnitId");
            rewardInterstitialUnitId = channel.optString("TopOn_RewardInterstitialUnitId");
        } else if (adSource == 1) {
            bannerUnitId = channel.optString("HS_BannerUnitId");
            interstitialUnitId = channel.optString("HS_InterstitialUnitId");
            rewardUnitId = channel.optString("HS_RewardUnitId");
            nativeUnitId = channel.optString("HS_NativeUnitId");
            appOpenUnitId = channel.optString("HS_AppOpenUnitId");
            rewardInterstitialUnitId = channel.optString("HS_RewardInterstitialUnitId");
        }
    }

    /**
     * Returns override when it is neither null nor empty, otherwise value; for example ("a", "")
     * gives "a" and ("a", "b") gives "b".
     */
    public static String chooseNonEmpty(final String value, final String override) {
        return !TextUtils.isEmpty(override)? override: value;
    }

    /**
     * Measures from config.startTime to now, so the reported duration spans the whole init;
     * first_launch is sent as -1 when never stored.
     */
    public static void reportInitDuration(GameAdConfig config) {
        long totalDuration = System.currentTimeMillis() - config.startTime;
        AnalyticsTracker.trackTrigger(new AdLifecycleEvent(
                totalDuration
                , EncryptSP.getInt("first_launch", -1)
                , config.adSourceReady
                , config.initDuration
        ).bundle);
    }

    /**
     * Increments a persisted counter for each source: an unset key reads -1 and starts at 1, and a
     * stored 3 becomes 4. Any source other than 1 or 2 gets no key, so nothing is stored or
     * reported.
     */
    public static void reportInitTimes(GameAdConfig config, long duration, int flag, int adSource) {
        String key = "";

        if (2 == adSource) {
            key = "AdMobInitTimes";
        } else if (1 == adSource) {
            key = "HsInitTimes";
        }

        if (!TextUtils.isEmpty(key)) {
            int times = EncryptSP.getInt(key, -1);
            if (-1 != times) {
                ++times;
            } else {
                times = 1;
            }
            EncryptSP.putInt(key, times);
            AnalyticsTracker.trackTrigger(new AdLifecycleEvent(duration, adSource, times, flag).bundle);
        }
    }

    public final void setState(int state) {
        this.state = state;

        // Other states are stored without any notification.
        if (200 == state || 400 == state) {
            // initListener is checked under the same class lock used by the init handshake; the
            // listener is not called here, and only a message carrying the state is sent to
            // mainHandler.
            synchronized (GameAdConfig.class) {
                if (initListener != null) {
                    // Post data back to main thread.
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", state);
                    msg.setData(bundle);

                    mainHandler.sendMessage(msg);
                }
            }
        }
    }
}
