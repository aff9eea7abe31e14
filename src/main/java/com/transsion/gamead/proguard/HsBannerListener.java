/*
 * Receives TAdditionalListener callbacks for one BannerAdapter and turns them into analytics
 * events and calls back into the adapter. Every callback serializes the AdditionalInfo with the
 * adapter's gson. The load and trigger callbacks edit the adapter's shared analytics bundle in
 * place, adding and removing keys so fields from an earlier event do not carry over. The show and
 * click callbacks go through helper methods on the analytics object instead. Load success and
 * failure are also forwarded to the adapter, and click and show reach the adapter's banner
 * listener when one is set.
 */
package com.transsion.gamead.proguard;

import android.os.SystemClock;

import com.hisavana.common.bean.AdditionalInfo;
import com.hisavana.common.bean.TAdErrorCode;
import com.hisavana.common.bean.TAdNativeInfo;
import com.hisavana.common.interfacz.TAdditionalListener;
import com.transsion.game.analytics.AnalyticsTracker;

/**
 * banner的监听器
 */

public final class HsBannerListener extends TAdditionalListener {
    private static final String LOG_TAG = "GAD_Banner";

    /**
     * The adapter whose analytics, gson and listeners every callback uses; it is final, so one
     * listener serves one adapter.
     */
    public final BannerAdapter banner;

    public HsBannerListener(BannerAdapter banner) {
        this.banner = banner;
    }

    @Override
    public final void onLoadSuccess(AdditionalInfo adInfo) {
        EventBundle analytics = banner.analytics;
        String hsInfo = banner.gson.toJson(adInfo);
        // The same bundle object is reused across events, so code and msg left by an earlier
        // onLoadFailure are removed here. A success event then carries result 1 without stale
        // error fields.
        analytics.bundle.putString("action", "load");
        analytics.bundle.putString("hsInfo", hsInfo);
        analytics.bundle.putInt("result", 1);
        analytics.bundle.remove("code");
        analytics.bundle.remove("msg");
        analytics.bundle.remove("adSourceId");
        analytics.bundle.remove("responseId");
        AnalyticsTracker.trackTrigger(analytics.bundle);

        // 广告加载成功
        banner.onLoadSuccess();
    }

    @Override
    public final void onTrigger(AdditionalInfo adInfo) {
        GameAdLog.debug(LOG_TAG, "On trigger by hs.");

        EventBundle analytics = banner.analytics;
        String hsInfo = banner.gson.toJson(adInfo);
        analytics.bundle.putString("action", "onCallLoad");
        analytics.bundle.putString("hsInfo", hsInfo);
        // Unlike the load events, this one also drops type and result, so a trigger event carries
        // neither.
        analytics.bundle.remove("type");
        analytics.bundle.remove("result");
        analytics.bundle.remove("code");
        analytics.bundle.remove("msg");
        analytics.bundle.remove("adSourceId");
        analytics.bundle.remove("responseId");
        AnalyticsTracker.trackTrigger(analytics.bundle);
    }

    @Override
    public final void onTriggerShow(AdditionalInfo adInfo) {
        GameAdLog.debug(LOG_TAG, "On trigger show by hs.");

        AnalyticsTracker.trackTrigger(banner.analytics.callShowWithInfo(banner.gson.toJson(adInfo)).bundle);
    }

    @Override
    public final void onShowError(TAdErrorCode tAdErrorCode, AdditionalInfo adInfo) {
        // The defaults -1 and an empty message are what gets logged and tracked when no error code
        // object is passed.
        int code = -1;
        String msg = "";
        if (tAdErrorCode != null) {
            code = tAdErrorCode.getErrorCode();
            msg = tAdErrorCode.getErrorMessage();
        }
        GameAdLog.error(LOG_TAG, "Show banner error by hs. The error code is =" + code + ",error message = " + msg);

        AnalyticsTracker.trackTrigger(banner.analytics.showFailedWithInfo(banner.gson.toJson(adInfo), code, msg).bundle);
    }

    @Override
    public final void onShowed(AdditionalInfo adInfo) {
        GameAdLog.debug(LOG_TAG, "On get ad price by hs.");

        AnalyticsTracker.trackTrigger(banner.analytics.showPrice(banner.gson.toJson(adInfo)).bundle);
    }

    @Override
    public final void onLoadFailure(TAdErrorCode tAdErrorCode, AdditionalInfo adInfo) {
        // The adapter is told of the failure before the load event is tracked, the reverse of the
        // order in onLoadSuccess.
        banner.onBannerLoadFailed(tAdErrorCode.getErrorCode(), tAdErrorCode.getErrorMessage());

        EventBundle analytics = banner.analytics;
        String hsInfo = banner.gson.toJson(adInfo);
        int code = tAdErrorCode.getErrorCode();
        String msg = tAdErrorCode.getErrorMessage();
        analytics.bundle.putString("action", "load");
        analytics.bundle.putString("hsInfo", hsInfo);
        analytics.bundle.putInt("result", 0);
        analytics.bundle.putInt("code", code);
        analytics.bundle.putString("msg", msg);
        analytics.bundle.remove("adSourceId");
        analytics.bundle.remove("responseId");
        AnalyticsTracker.trackTrigger(analytics.bundle);
    }

    @Override
    public final void onClick(TAdNativeInfo tAdNativeInfo, AdditionalInfo adInfo) {
        GameAdLog.debug(LOG_TAG, "On banner clicked by hs");
        // Records the click time in elapsedRealtime.
        GameAdHolder.lifecycleTracker.lastClickTime = SystemClock.elapsedRealtime();

        AnalyticsTracker.trackTrigger(banner.analytics.clickWithInfo(banner.gson.toJson(adInfo)).bundle);

        if (null != banner.getBannerListener()) {
            banner.getBannerListener().onAdOpened();
        }
    }

    @Override
    public final void onShow(TAdNativeInfo tAdNativeInfo, AdditionalInfo adInfo) {
        GameAdLog.debug(LOG_TAG, "On banner show by hs. The ad source code is ="
                + adInfo.getSource());

        // Whatever getSource returns is turned into a string by concatenating it with "".
        AnalyticsTracker.trackTrigger(banner.analytics.showSuccessWithInfo(banner.gson.toJson(adInfo), adInfo.getSource() + "").bundle);

        if (null != banner.getBannerListener()) {
            banner.getBannerListener().onAdImpression();
        }
    }

    @Override
    public final void onClosed(int reason) {
        // The close reason is ignored; every close goes to onBannerClosed.
        banner.onBannerClosed();
    }
}
