/*
 * Builds and sends one cloud ad config request. run marks AdConfigHelper.loadStatus as running and
 * fills an AdConfigRequest with device, app, locale, advertising id and local offline-config
 * version. It then encrypts the request through DataParse and sends it with an AdConfigCallback
 * bound to this task, which later reads the task's event and sets the final status.
 */
package com.transsion.gamead.adconfig;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.transsion.core.utils.AppInfoUtil;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.BuildConfig;
import com.transsion.gamead.bean.AdConfigRequest;
import com.transsion.gamead.proguard.AdSourceRequestEvent;
import com.transsion.gamead.proguard.GameAdLog;
import com.transsion.gamecore.GameCoreInitializer;
import com.transsion.gamecore.bean.GcmEncryptResult;
import com.transsion.gamecore.httprequest.HostEnv;
import com.transsion.gamecore.httprequest.RequestApi;
import com.transsion.gamecore.util.DataParse;
import com.transsion.gamecore.util.EncryptSP;

import java.util.Locale;

import org.json.JSONObject;

import appcontext.AppContext;

public final class AdConfigRequestTask implements Runnable {
    public final AdSourceRequestEvent event;

    public AdConfigRequestTask(AdSourceRequestEvent event) {
        super();
        this.event = event;
    }

    @Override
    public final void run() {
        // Set first so requestAdConfig and the network listener stop queueing duplicates while
        // this request is in flight.
        AdConfigHelper.loadStatus = 1;
        GameCoreInitializer initializer = GameCoreInitializer.get();
        AdConfigRequest request = new AdConfigRequest();
        request.app_key = initializer.appKey;
        request.model = Build.MODEL;
        request.brand = Build.BRAND;
        request.app_ver = "" + AppInfoUtil.getAppVersion();
        request.app_pkg = AppInfoUtil.getPackageName();
        request.android_ver = "" + Build.VERSION.SDK_INT;
        request.mcc = "" + initializer.application.getResources().getConfiguration().mcc;
        request.lang = Locale.getDefault().getLanguage();
        request.version_name = BuildConfig.SDK_VERSION_NAME;
        request.country_code = Locale.getDefault().getCountry();

        Context context = AppContext.getContext();
        String adId;
        try {
            // getAdvertisingIdInfo blocks and throws when called on the main thread; any failure
            // leaves the id empty.
            adId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            adId = "";
        }

        context = AppContext.getContext();
        try {
            request.gaid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            request.gaid = "";
        }
        request.version_type = 2;
        if (!TextUtils.isEmpty(adId)) {
            GameAdLog.debug("GAD_Info", "Get the device gaid = " + adId);
        } else {
            GameAdLog.warn("GAD_Info", "Can not get the device gaid");
        }

        // -1 marks no usable local offline config. It stays -1 when nothing is stored, when the
        // JSON has no version, or when parsing fails.
        request.offVersion = -1;
        String localConfig = EncryptSP.getString("LocalAdConfigInfo", "");
        if (!TextUtils.isEmpty(localConfig)) {
            try {
                request.offVersion = new JSONObject(localConfig).optInt("version", -1);
            } catch (Exception ex) {
                GameAdLog.error("GAD_Info", "Can not get local ad conifg version.");
            }
        }

        String requestInfo = "Request info = " + new Gson().toJson(request);
        // The full request, advertising id included, is printed only when secret logging is
        // enabled.
        if (GameAdLog.secretEnabled) {
            Log.println(Log.INFO, "GAD_SECRET", requestInfo);
        }
        GcmEncryptResult result = DataParse.requestFormat(request);
        // When encryption yields nothing, the status returns to 0 with no callback, so end never
        // runs and retryCount does not grow. No start event is tracked either.
        if (result == null) {
            AdConfigHelper.loadStatus = 0;
        } else {
            if (this.event != null) {
                AnalyticsTracker.trackTrigger(this.event.setResultAndSource("start", "").bundle);
            }

            GameAdLog.debug("GAD_Process", "Request sync service config. The base url = " + HostEnv.getHost());
            // The callback keeps this task so that end can reuse the same event for analytics and
            // for a retry.
            RequestApi.syncAdConfig(result.requestFormat, new AdConfigCallback(this));
        }

    }
}
