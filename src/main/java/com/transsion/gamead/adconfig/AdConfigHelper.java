/*
 * Holds the process-wide ad configuration as static state and coordinates fetching it. getAdConfig
 * parses the last stored config into the switch, preload and refresh fields while queueing a fresh
 * cloud request. requestAdConfig and the network listener start an AdConfigRequestTask only while
 * loadStatus is 0, and the callback's end moves that status and registers or removes the listener.
 * Readers such as canInterstitialPreload, getBannerRefreshTime and getAdSwitch answer from the
 * parsed fields.
 */
package com.transsion.gamead.adconfig;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.transsion.gamead.proguard.AdCacheHolder;
import com.transsion.gamead.proguard.AdConfigHolder;
import com.transsion.gamead.proguard.AdSourceRequestEvent;
import com.transsion.gamead.proguard.AdTaskDispatcher;
import com.transsion.gamead.proguard.GameAdLog;
import com.transsion.gamead.proguard.NetworkChangeListener2;
import com.transsion.gamead.proguard.NetworkStateHolder;
import com.transsion.gamead.proguard.NetworkType;
import com.transsion.gamecore.GameCoreInitializer;
import com.transsion.gamecore.util.EncryptSP;
import com.transsion.gamecore.util.SingleThreadPoolUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({"ApplySharedPref"})
public class AdConfigHelper {
    public static volatile boolean adConfigReady = false;
    public static volatile boolean offlineAdEnabled = false;
    static int retryCount = 0;
    // 0 means idle or the last attempt failed, 1 a request is running (set in
    // AdConfigRequestTask.run), and 2 the config was loaded. Only 0 lets a new request start.
    static volatile int loadStatus = 0;

    public static volatile int safeTime = 60;
    // In-memory copy of the stored config. Once non-empty it is returned as is, so data the
    // callback later writes to the same key is not read back through getCachedConfig.
    private static String cachedConfig;

    private static int adSourceType = 2; // 1 hisavana, 2 admob, 3 topon

    private static int outOpen = 1; // 1 turns the ad switch on

    private static int loadOpen = 1; // 2 skips the network checks for preloading and disables banner refresh

    private static int adRefreshInterval; // Banner refresh time in milliseconds

    private static String adUnitConfig = ""; // ad source config

    private static final ArrayList<String> preloadImages = new ArrayList<>();

    private static final ArrayList<String> preloadVideos = new ArrayList<>();

    // Returns false only when loadOpen is not 2 and the current network matches an entry in
    // preloadImages. For example, with ["2G", "3G"] it is false on 3G and true on wifi, and an
    // empty list gives true.
    public static boolean canInterstitialPreload() {
        if (loadOpen == 2) {
            return true;
        }
        Iterator<String> iterator = preloadImages.iterator();

        String networkName;
        do {
            if (!iterator.hasNext()) {
                return true;
            }

            networkName = iterator.next();
        } while(!isCurrentNetwork(networkName));

        return false;
    }

    // Same rule as canInterstitialPreload, applied to the preloadVideo list.
    public static boolean canRewardPreload() {
        if (loadOpen == 2) {
            return true;
        } else {
            for (String networkName : preloadVideos) {
                if (isCurrentNetwork(networkName)) {
                    return false;
                }
            }

            return true;
        }
    }

    // Compares the monitor's current type with the exact names wifi, 5G, 4G, 3G and 2G. Every
    // non-match, including a type not listed, logs a poor-connectivity warning, so a list scan can
    // log once per entry.
    static boolean isCurrentNetwork(String networkName) {
        NetworkType networkType = NetworkStateHolder.monitor.currentNetworkType;
        if (networkType == NetworkType.WIFI && networkName.equals("wifi")) {
            return true;
        } else if (networkType == NetworkType.NET_5G && networkName.equals("5G")) {
            return true;
        } else if (networkType == NetworkType.NET_4G && networkName.equals("4G")) {
            return true;
        } else if (networkType == NetworkType.NET_3G && networkName.equals("3G")) {
            return true;
        } else if (networkType == NetworkType.NET_2G && networkName.equals("2G")) {
            return true;
        } else {
            GameAdLog.warn("GAD_Process", "Poor network connectivity");
            return false;
        }
    }

    static void incrementRetryCount() {
        ++retryCount;
    }

    private static final NetworkChangeListener2 networkListener = AdConfigHelper::onNetworkStateChanged;
    static void unregisterNetworkListener() {
        synchronized ("AdConfig") {
            NetworkStateHolder.monitor.listeners.remove(networkListener);
        }

    }

    static void registerNetworkListener() {
        synchronized ("AdConfig") {
            // The contains check keeps the listener registered at most once across repeated
            // failures.
            if (!NetworkStateHolder.monitor.listeners.contains(networkListener)) {
                NetworkStateHolder.monitor.listeners.add(networkListener);
            }

        }
    }

    // Reacts only when a connection comes up and no request is running or loaded. The work goes to
    // the core executor, where loadStatus is checked again before a task is queued.
    private static void onNetworkStateChanged(NetworkType state) {
        if (!state.connected) {
            return;
        }

        if (loadStatus != 0) {
            return;
        }

        GameCoreInitializer.get().executor.execute(retryAdConfigRequest);
    }

    // Unlike the path through end, this builds a fresh event and does not look at retryCount, so
    // reconnects can still start requests after end has stopped retrying.
    private static final Runnable retryAdConfigRequest = () -> {
        AdSourceRequestEvent event = new AdSourceRequestEvent();
        if (loadStatus == 0) {
            AdConfigRequestTask task = new AdConfigRequestTask(event);
            AdTaskDispatcher.executor.execute(task);
        }
    };

    static void requestAdConfig(AdSourceRequestEvent event) {
        if (loadStatus == 0) {
            AdConfigRequestTask task = new AdConfigRequestTask(event);
            AdTaskDispatcher.executor.execute(task);
        }
    }

    static void applyServiceConfig(JSONObject json) {
        JSONObject configs = json.optJSONObject("configs");
        if (configs != null) {
            String offlineAdEnable = configs.optString("offline_ad_enable");
            if (!TextUtils.isEmpty(offlineAdEnable)) {
                // The stored flag changes only for exactly "1" or "0"; other values leave it as it
                // was.
                if ("1".equals(offlineAdEnable)) {
                    EncryptSP.putBoolean("offline_ad_enable", true);
                } else if ("0".equals(offlineAdEnable)) {
                    EncryptSP.putBoolean("offline_ad_enable", false);
                }
            }

            String hookEnable = configs.optString("hook_enable");
            if (!TextUtils.isEmpty(hookEnable)) {
                // Any non-empty hook_enable other than "1" turns the security hooks off.
                boolean enabled = "1".equals(hookEnable);
                EncryptSP.putBoolean("ad_security_enable", enabled);
                AdConfigHolder.config.initSecurityHooks(enabled);
            }
        }

        // A missing or non-positive safeTime falls back to 60, so 0 or -5 store 60 while 30 stores
        // 30. The value goes to storage; the safeTime field is not changed here.
        int delay = json.optInt("safeTime", 60);
        delay = delay > 0 ? delay : 60;
        EncryptSP.putInt("offline_ad_delay_time", delay);
    }

    public static void getAdConfig(AdSourceRequestEvent event) {
        if (Thread.holdsLock(AdConfigHelper.class)) {
            throw new IllegalStateException("即将进入堆栈溢出啦");
        }

        String data;
        // The cached string is read and a refresh task queued under the class lock, and the string
        // is parsed afterwards. This call therefore applies the previously stored config, not the
        // one being fetched.
        synchronized (AdConfigHelper.class) {
            data = getCachedConfig();

            SingleThreadPoolUtil.execute(new AdConfigFetchTask(event));
            GameAdLog.debug("GAD_Process", "Get adconfig from storage is " + data);
        }

        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                GameAdLog.debug("GAD_Process", "Parse ad config data = " + data);
                GameAdLog.debug("GAD_Info", "Update source type is " + adSourceType);
                // getString and getInt throw on a missing key, which stops the parse at that
                // point. For example, without loadOpen, outOpen is already updated, but loadOpen,
                // the refresh time and both preload lists keep their old values.
                adUnitConfig = json.getString("adSource");
                outOpen = json.getInt("outOpen");
                loadOpen = json.getInt("loadOpen");
                // Seconds from the server become milliseconds, e.g. adRefresh 30 gives 30000.
                adRefreshInterval = json.getInt("adRefresh") * 1000;
                JSONArray images = json.optJSONArray("preloadImage");
                if (images != null) {
                    for (int i = 0; i < images.length(); ++i) {
                        preloadImages.add(images.getString(i));
                    }
                }

                JSONArray videos = json.optJSONArray("preloadVideo");
                if (videos != null) {
                    for (int i = 0; i < videos.length(); ++i) {
                        preloadVideos.add(videos.getString(i));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                GameAdLog.error("GAD_Info", "Parse ad config error. The error message = " + ex.getMessage());
            }
        } else {
            GameAdLog.debug("GAD_Info", "Load config in local.");
        }
    }

    private static synchronized String getCachedConfig() {
        if (TextUtils.isEmpty(cachedConfig)) {
            cachedConfig = EncryptSP.getString("sp.key.adconfig", null);
        }

        return cachedConfig;
    }

    public static void updateLocalAdConfig() {
        Integer adSource = AdCacheHolder.cache.sourceType;
        // A null cached type leaves adSourceType unchanged.
        if (adSource != null) {
            adSourceType = adSource;
        }
    }

    public static String getAdSourceName() {
        String adSourceName;
        if (getAdSource() == 2) {
            adSourceName = "admob";
        } else if (getAdSource() == 3) {
            adSourceName = "topon";
        } else if (getAdSource() == 1) {
            adSourceName = "hisavana";
        } else {
            adSourceName = "not init";
        }

        return adSourceName;
    }

    // The source is always reset to admob.
    public static int getAdSource() {
        adSourceType = 2;
        return adSourceType;
    }

    public static boolean getAdSwitch() {
        return outOpen == 1;
    }

    public static String getAdUnitConfig() {
        return adUnitConfig;
    }

    // Returns 0 when loadOpen is 2, which turns banner refresh off. Otherwise it returns the
    // interval parsed in getAdConfig, which stays 0 until a config has been parsed.
    public static int getBannerRefreshTime() {
        if (loadOpen == 2) {
            return 0;
        } else {
            return adRefreshInterval;
        }
    }
}
