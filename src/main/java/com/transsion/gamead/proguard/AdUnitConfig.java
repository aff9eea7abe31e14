/*
 * Holds the ad unit ID for each ad format and checks a configured ID against another key.
 * updateFromJson fills the IDs from a JSON config and keeps an existing ID whenever the new value
 * is empty. If GameIdSafeManager is present and the switch is on, initSecurityHooks installs load
 * hooks once, giving each a callback built with this config. verifyAccount compares the part of
 * each ID before the first slash and sends a LoadRiskEvent when they differ and the key is not
 * whitelisted. The app-open hook is installed only when appOpenUnitId is set, so updateFromJson
 * must run first for that format to be covered.
 */
package com.transsion.gamead.proguard;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import com.transsion.game.analytics.AnalyticsTracker;

import top.canyie.pine.GameIdSafeManager;

/**
 * @Description: 广告位配置信息
 */
public final class AdUnitConfig {

    /**
     * @description: 安全模块静态配置
     */
    public volatile boolean hooksActive = false;
    /**
     * Set by initSecurityHooks from GameIdSafeManager.isExist(); false when that call throws,
     * including when the class cannot be loaded.
     */
    public volatile boolean safeManagerPresent = false;

    /**
     * Null until updateFromJson supplies a non-empty value; an empty value in a later update never
     * replaces an ID that is already set.
     */
    public String bannerUnitId;
    public String interstitialUnitId;
    public String rewardUnitId;
    public String nativeUnitId;
    public String appOpenUnitId;
    public String rewardInterstitialUnitId;
    /**
     * @description: 广告ID白名单
     */
    public final List whitelist = Arrays.asList("ca-app-pub-PLACEHOLDER1",
            "ca-app-pub-PLACEHOLDER2","ca-app-pub-PLACEHOLDER3", "ca-app-pub-PLACEHOLDER4",
            "ca-app-pub-PLACEHOLDER5", "ca-app-pub-PLACEHOLDER6", "ca-app-pub-PLACEHOLDER7",
            "ca-app-pub-PLACEHOLDER8", "ca-app-pub-PLACEHOLDER9");

    /**
     * @param json 广告位配置
     */
    public final void updateFromJson(JSONObject json) {
        // optString gives an empty string for a missing key, and pickUnitId treats that as no
        // update. Example: bannerUnitId is "a/1" and the JSON has no BannerUnitId, so it stays
        // "a/1". A null json throws before any field changes.
        bannerUnitId = pickUnitId(bannerUnitId, json.optString("BannerUnitId"));
        interstitialUnitId = pickUnitId(interstitialUnitId, json.optString("InterstitialUnitId"));
        rewardUnitId = pickUnitId(rewardUnitId, json.optString("RewardUnitId"));
        nativeUnitId = pickUnitId(nativeUnitId, json.optString("NativeUnitId"));
        appOpenUnitId = pickUnitId(appOpenUnitId, json.optString("AppOpenUnitId"));
        rewardInterstitialUnitId = pickUnitId(rewardInterstitialUnitId, json.optString("RewardInterstitialUnitId"));
    }

    /**
     * @param currentUnitId 当前ID
     * @param newUnitId 新ID
     * @return 新ID非空时返回新ID，否则返回当前ID。
     */
    public static String pickUnitId(String currentUnitId, String newUnitId) {
        // TextUtils.isEmpty treats null and the empty string the same way, so either keeps the
        // current ID.
        if (!TextUtils.isEmpty(newUnitId)) {
            return newUnitId;
        } else {
            return currentUnitId;
        }
    }

    /**
     * 广告加载时，校验广告ID是否被客户更改
     *
     * @param type       广告类型
     * @param illegalKey 非法广告ID
     */
    public static void verifyAccount(AdUnitConfig unitConfig, String type, String illegalKey) {
        String value;
        // Maps the format name to its configured ID; an unknown name gives an empty value, so the
        // check returns at once. A null type throws from the string switch, which is outside the
        // try block.
        switch (type) {
            case "banner":
                value = unitConfig.bannerUnitId;
                break;
            case "reward":
                value = unitConfig.rewardUnitId;
                break;
            case "interstitial":
                value = unitConfig.interstitialUnitId;
                break;
            case "native":
                value = unitConfig.nativeUnitId;
                break;
            case "appOpen":
                value = unitConfig.appOpenUnitId;
                break;
            case "rewardInterstitial":
                value = unitConfig.rewardInterstitialUnitId;
                break;
            default:
                value = "";
        }
        // 值判空
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(illegalKey) || value.equals(illegalKey)) {
            // Also returns on an exact match, so the split below runs only for two non-empty keys
            // that differ.
            return;
        }
        try {
            // 需要考虑两个广告不一致的情况，仅验证前半部分解决此问题
            String frontKey = value.split("/")[0];
            // Example: "p1/100" and "p1/200" both reduce to "p1" and pass. "p2/200" reduces to
            // "p2" and moves on to the whitelist check.
            String behindKey = illegalKey.split("/")[0];
            if (frontKey.equals(behindKey)) {
                return;
            }
            // A key whose prefix is whitelisted is accepted even though it differs from the
            // configured ID.
            if (unitConfig.whitelist.contains(behindKey)) {
                return;
            }
        } catch (Exception exception) {
            String msg = "Verify account error. The error message is :" + exception.getMessage();
            if (GameAdLog.secretEnabled) {
                Log.println(Log.ERROR, "GAD_SECRET", msg);
            }
            // An error during the comparison is logged when secret logging is on, and the check
            // ends without a risk event.
            return;
        }
        if (GameAdLog.secretEnabled) {
            Log.println(Log.WARN, "GAD_SECRET", "Verify failed!");
        }
        // Reached only when the prefixes differ and the key's prefix is not whitelisted; the event
        // records the format, the configured ID and the other key.
        LoadRiskEvent event = new LoadRiskEvent(type, value, illegalKey);
        AnalyticsTracker.trackTrigger(event.bundle);
    }
    /**
     * 根据配置，初始化hook层
     *
     * @param enable 是否启用安全模块
     */
    public final void initSecurityHooks(boolean enable) {
        try {
            // 利用如下命令主动构造异常，否则无法触发classNotFound异常捕捉
            safeManagerPresent = GameIdSafeManager.isExist();
        } catch (Throwable throwable) {
            if (GameAdLog.secretEnabled) {
                Log.println(Log.WARN, "GAD_SECRET", "Can not find safe manager.");
            }
            // Any Throwable from the presence check counts as the module being absent.
            safeManagerPresent = false;
        }
        // 未找到安全模块，直接返回
        if (!safeManagerPresent) {
            return;
        }
        // Android S（API 31）不处理
        if (Build.VERSION.SDK_INT == 31) {
            return;
        }
        GameAdLog.info("GAD_SECRET", "Is security switch enable : " + enable);
        // The switch value is logged before it is tested, so it appears in the log even when the
        // hooks stay off.
        if (!enable) {
            return;
        }
        // 已被配置，直接返回
        if (hooksActive) {
            // Prevents the hooks from being installed a second time on repeated calls.
            return;
        }
        // 首次进入，启动之
        hooksActive = true;
        // 低于 API 31 时开启安全模块调试
        if (Build.VERSION.SDK_INT < 31) {
            GameIdSafeManager.setDebug(true);
        } else {
            // Reached only on API levels above 31, because 31 itself returned earlier.
            GameIdSafeManager.setDebug(false);
        }
        GameAdLog.info("GAD_SECRET", "Init security manager.");
        GameIdSafeManager.hookAdmobRewardLoad(new RewardHookCallback(this));
        GameIdSafeManager.hookAdmobBannerLoad(new BannerHookCallback(this));
        GameIdSafeManager.hookAdmobInterstitialLoad(new InterstitialHookCallback(this));
        GameIdSafeManager.hookAdmobRewardInterstitialLoad(new RewardInterstitialHookCallback(this));
        // 仅在配置了开屏广告位时 hook
        if (!TextUtils.isEmpty(appOpenUnitId)) {
            GameIdSafeManager.hookAdmobAppOpenLoad(new AppOpenHookCallback(this));
        }
        GameIdSafeManager.hookAdmobNativeLoad(new NativeHookCallback(this));
    }
}
