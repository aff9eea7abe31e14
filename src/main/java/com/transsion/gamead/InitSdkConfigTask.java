/*
 * Runs the ad SDK init sequence. It refreshes offline-ad settings, reads the game_sdk_config.json
 * section for the current environment, overlays non-empty unit ids from cloud config, and sends
 * init and engine events. It then starts the chosen ad source: TopOn inline, Hisavana posted to
 * config.handler, and AdMob with an AdMobInitListener. A config file failure or an empty app id
 * ends init with state 400. Otherwise init ends in a handshake under the GameAdConfig class lock,
 * where the later of this task and the ad source callback sets state 200.
 */
package com.transsion.gamead;

import android.text.TextUtils;

import com.anythink.core.api.ATDebuggerConfig;
import com.anythink.core.api.ATSDK;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.transsion.gamead.adconfig.AdConfigHelper;
import com.transsion.gamead.proguard.AdConfigHolder;
import com.transsion.gamead.proguard.AdLifecycleEvent;
import com.transsion.gamead.proguard.AdSourceRequestEvent;
import com.transsion.gamead.proguard.AdState;
import com.transsion.gamead.proguard.DeepLinkParams;
import com.transsion.gamead.proguard.EventBundle;
import com.transsion.gamead.proguard.GameAdLog;
import com.transsion.gamead.proguard.GameEngineDetector;
import com.transsion.gamead.proguard.GameInfoParams;
import com.transsion.gamead.proguard.PsConnectEvent;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamecore.GameCoreInitializer;
import com.transsion.gamecore.apihelper.ChannelHelper;
import com.transsion.gamecore.track.TrackerChannel;
import com.transsion.gamecore.track.TrackerHelper;
import com.transsion.gamecore.util.EncryptSP;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import appcontext.AppContext;

public final class InitSdkConfigTask implements Runnable {
    /**
     * Shared config, filled by this task and by the ad source callbacks it starts.
     */
    public final GameAdConfig config;

    public InitSdkConfigTask(GameAdConfig config) {
        this.config = config;
    }

    @Override
    public final void run() {
        GameAdLog.debug("GAD_Info", "Check and config sdk.");

        AdConfigHelper.updateLocalAdConfig();
        // The delay defaults to 60 and offline ads default to off when nothing was stored.
        AdConfigHelper.safeTime = EncryptSP.getInt("offline_ad_delay_time", 60);
        GameAdLog.secretDebug("GAD_Info", "The offline ad delay time is " + AdConfigHelper.safeTime);
        AdConfigHelper.offlineAdEnabled = EncryptSP.getBoolean("offline_ad_enable", false);
        GameAdLog.secretDebug("GAD_Info", "Enable offline ad state = " + AdConfigHelper.offlineAdEnabled);

        AdConfigHelper.getAdConfig(new AdSourceRequestEvent());

        // Get info from file "game_sdk_config.json".
        InputStream data = null;
        try {
            data = AppContext.getContext().getAssets().open("game_sdk_config.json");
            // Sizes the buffer from available() and fills it with one read, then decodes it with
            // the platform default charset.
            byte[] buffer = new byte[data.available()];
            data.read(buffer);
            data.close();
            String result = new String(buffer);

            // The env name picks the top-level JSON section: "release" maps to "online", any other
            // env is used as the key directly, and a missing section throws into the catch below.
            String sectionName = GameCoreInitializer.get().env;
            if ("release".equals(sectionName)) {
                sectionName = "online";
            }
            JSONObject section = new JSONObject(result).getJSONObject(sectionName);
            config.loadAppConfig(section);

            // Only the online section has a channel array; the first entry named "gp" supplies the
            // unit ids and later entries are skipped. If none matches, the unit ids keep their
            // previous values.
            if ("online".equals(sectionName)) {
                JSONArray channels = section.getJSONArray("channel");
                for (int i = 0; i < channels.length(); i++) {
                    JSONObject channel = channels.getJSONObject(i);
                    if (channel == null) {
                        continue;
                    }
                    if (channel.optString("name").equals("gp")) {
                        config.applyAdUnitIds(channel);
                        break;
                    }
                }
                // Checks the appkey that loadAppConfig read from the section; an empty value only
                // logs and init continues.
                if (TextUtils.isEmpty(GameCoreInitializer.get().appKey)) {
                    GameAdLog.error("GAD_Info", "Can not find channel data, please check config file.");
                }
            } else {
                config.applyAdUnitIds(section);
            }

            // Warns whenever env is not exactly "release", including an env literally named
            // "online".
            if (!"release".equals(GameCoreInitializer.get().env)) {
                GameAdLog.warn("GAD_Info", "Please ensure that the online version uses the 'release' environment configuration!");
            }
        } catch (Exception e) {
            GameAdLog.error("GAD_Info", "The game_sdk_config.json file cannot be found in \\src\\main\\assets in the Android project");
            GameAdLog.error("GAD_Process", "Error info = " + e.getMessage());
            GameAdConfig.lastError = "The game_sdk_config.json file cannot be found in \\src\\main\\assets in the Android project";
            config.setState(400);
            GameAdLog.error("GAD_Info", "Init failed.Please check game_sdk_config.json file.");

            return;
        } finally {
            // Runs on every path, including the early return above, so the stream is closed either
            // way.
            if (data != null) {
                try {
                    data.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Apply the configuration info from cloud.
        String cloudData = AdConfigHelper.getAdUnitConfig();
        // Cloud config is optional: an empty string skips it, and any parse error is printed and
        // ignored, leaving the file values in place.
        try {
            if (!TextUtils.isEmpty(cloudData)) {
                JSONObject cloudConfig = new JSONObject(cloudData);
                JSONArray channels = cloudConfig.getJSONArray("channel");
                for (int i = 0; i < channels.length(); i++) {
                    JSONObject channel = channels.getJSONObject(i);
                    // Every channel named gp is applied, with no break, so a later gp entry's
                    // non-empty ids win over an earlier one's.
                    if (channel.optString("name").equals("gp")) {
                        GameAdLog.debug("GAD_Process", "Get the config from cloud = " + channel.toString());
                        AdConfigHolder.config.updateFromJson(channel);
                        // 网络配置优先级 > 文件配置
                        int source = AdConfigHelper.getAdSource();
                        // Uses the same per-source key scheme as applyAdUnitIds, but through
                        // chooseNonEmpty, so an empty cloud field keeps the file value instead of
                        // clearing it.
                        if (source == 2) {
                            config.bannerUnitId = GameAdConfig.chooseNonEmpty(config.bannerUnitId, channel.optString("BannerUnitId"));
                            config.interstitialUnitId = GameAdConfig.chooseNonEmpty(config.interstitialUnitId, channel.optString("InterstitialUnitId"));
                            config.rewardUnitId = GameAdConfig.chooseNonEmpty(config.rewardUnitId, channel.optString("RewardUnitId"));
                            config.nativeUnitId = GameAdConfig.chooseNonEmpty(config.nativeUnitId, channel.optString("NativeUnitId"));
                            config.appOpenUnitId = GameAdConfig.chooseNonEmpty(config.appOpenUnitId, channel.optString("AppOpenUnitId"));
                            config.rewardInterstitialUnitId = GameAdConfig.chooseNonEmpty(config.rewardInterstitialUnitId, channel.optString("RewardInterstitialUnitId"));
                        } else if (source == 3) {
                            config.bannerUnitId = GameAdConfig.chooseNonEmpty(config.bannerUnitId, channel.optString("TopOn_BannerUnitId"));
                            config.interstitialUnitId = GameAdConfig.chooseNonEmpty(config.interstitialUnitId, channel.optString("TopOn_InterstitialUnitId"));
                            config.rewardUnitId = GameAdConfig.chooseNonEmpty(config.rewardUnitId, channel.optString("TopOn_RewardUnitId"));
                            config.nativeUnitId = GameAdConfig.chooseNonEmpty(config.nativeUnitId, channel.optString("TopOn_NativeUnitId"));
                            config.appOpenUnitId = GameAdConfig.chooseNonEmpty(config.appOpenUnitId, channel.optString("TopOn_AppOpenUnitId"));
                            config.rewardInterstitialUnitId = GameAdConfig.chooseNonEmpty(config.rewardInterstitialUnitId, channel.optString("TopOn_RewardInterstitialUnitId"));
                        } else if (source == 1) {
                            config.bannerUnitId = GameAdConfig.chooseNonEmpty(config.bannerUnitId, channel.optString("HS_BannerUnitId"));
                            config.interstitialUnitId = GameAdConfig.chooseNonEmpty(config.interstitialUnitId, channel.optString("HS_InterstitialUnitId"));
                            config.rewardUnitId = GameAdConfig.chooseNonEmpty(config.rewardUnitId, channel.optString("HS_RewardUnitId"));
                            config.nativeUnitId = GameAdConfig.chooseNonEmpty(config.nativeUnitId, channel.optString("HS_NativeUnitId"));
                            config.appOpenUnitId = GameAdConfig.chooseNonEmpty(config.appOpenUnitId, channel.optString("HS_AppOpenUnitId"));
                            config.rewardInterstitialUnitId = GameAdConfig.chooseNonEmpty(config.rewardInterstitialUnitId, channel.optString("HS_RewardInterstitialUnitId"));
                        }
                    }
                }
            } else {
                GameAdLog.debug("GAD_Process", "Empty cloud config data.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Security hooks stay off when no stored flag exists.
        AdConfigHolder.config.initSecurityHooks(EncryptSP.getBoolean("ad_security_enable", false));

        EventBundle initEvent = new AdSourceRequestEvent();
        initEvent.bundle.putString("action", "init");
        AnalyticsTracker.trackTrigger(initEvent.bundle);

        AnalyticsTracker.trackTrigger(new GameInfoParams(GameEngineDetector.detectEngine()).bundle);

        // An empty appId fails init with 400 and skips all SDK startup, but the deeplink and
        // channel steps below still run.
        if (TextUtils.isEmpty(config.appId)) {
            GameAdLog.error("GAD_Info", "Can not get appid, please check if the parameters in the game_sdk_config.json file are complete, such as google_app_id,HS_app_id or TopOn_app_id.");
            GameAdConfig.lastError = "Can not get appid, please check if the parameters in the game_sdk_config.json file are complete, such as google_app_id,HS_app_id or TopOn_app_id.";
            config.setState(400);
        } else {
            int adSource = AdConfigHelper.getAdSource();
            AnalyticsTracker.trackTrigger(new AdLifecycleEvent(adSource).bundle);

            GameAdLog.info("GAD_Info", "Init ad source , current use ad source = " + adSource);

            // Ad source 3 is TopOn, 1 is Hisavana, anything else is AdMob.
            if (3 == adSource) {
                GameAdLog.debug("GAD_Info", "Init top on sdk. The appid = " + config.appId);

                ATSDK.setNetworkLogDebug(config.debugLog);

                // In test-device mode TopOn's debugger gets the device advertising id; if fetching
                // it fails, an empty id is used instead.
                if (config.testDevice) {
                    String advertisingId;
                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppContext.getContext());
                        advertisingId = adInfo.getId();
                    } catch (Exception e) {
                        advertisingId = "";
                    }
                    ATSDK.setDebuggerConfig(AppContext.getContext(), advertisingId, new ATDebuggerConfig.Builder(2).build());
                }

                ATSDK.init(AppContext.getContext(), config.appId, config.appKey);
            } else if (1 == adSource) {
                // Hisavana init runs later on config.handler's thread rather than inline here.
                config.handler.post(new HisavanaInitTask(config));
            } else {
                GameAdLog.info("GAD_Info", "Prepare to init admob.");

                // Test device ids are merged into the current AdMob request configuration before
                // initialize, so they apply to every ad requested afterwards.
                if (null != config.testDeviceIds && config.testDeviceIds.size() > 0) {
                    GameAdLog.error("GAD_Info", "Add test device to request ad. Please remember to remove it when going online!");
                    RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
                    MobileAds.setRequestConfiguration(builder.setTestDeviceIds(config.testDeviceIds).build());
                }
                // Timestamp taken just before initialize, so the listener's initDuration covers
                // only AdMob's init.
                long start = System.currentTimeMillis();
                MobileAds.initialize(AppContext.getContext(), new AdMobInitListener(config, start));
            }

            AnalyticsTracker.trackTrigger(new PsConnectEvent(-40).bundle);
        }

        // Set both after a 400 for an empty appId and after a normal start; only the config-file
        // failure skips it.
        AdState.initState = 10;

        // A deeplink event received before init is reported now.
        if (AdState.deepLinkState == 20) {
            GameAdLog.info("GAD_DLink", "Report deeplink event when init.");
            AnalyticsTracker.trackTrigger(new DeepLinkParams(AdState.deepLinkExtras).bundle);
            AdState.deepLinkState = 10;
            AdState.deepLinkExtras = null;
        }

        ChannelHelper.getChannel(TrackerHelper.getTracker(TrackerChannel.class));

        // Completion handshake with AdMobInitListener and HisavanaCloudListener, under the class
        // lock that they take too. Whichever of this task and the SDK callback finishes second
        // reports the duration and sets state 200. Source 3 has no callback and finishes here,
        // unless an empty appId already ended init with 400.
        synchronized (GameAdConfig.class) {
            // Example: if the AdMob callback runs first, it finds initComplete false and sets it,
            // so this check fails and this task sets 200. If this task runs first, it only logs
            // here and sets the flag below, and the callback later sets 200.
            if (AdConfigHelper.getAdSource() != 3 && !GameAdConfig.initComplete) {
                GameAdLog.debug("GAD_Info", "Wait ad source load complete.");
            } else if (!TextUtils.isEmpty(config.appId)) {
                GameAdConfig.reportInitDuration(config);

                GameAdLog.debug("GAD_Info", "Init sdk config complete.");

                config.setState(200);
            }

            // Set on every path, so a later ad source callback sees this task as finished.
            GameAdConfig.initComplete = true;
        }
    }
}
