/*
 * Receives hs SDK callbacks for one HsInterstitialAd and translates them for the game. Each
 * callback that records analytics serializes the SDK's AdditionalInfo to JSON with the owner's
 * Gson. Callbacks update the owner's loaded, isClosed and interstitialAd fields. They forward
 * results to the owner's load hooks or its showListener. Closing can start the next interstitial
 * load when the ad config allows preloading.
 */
package com.transsion.gamead.proguard;

import com.hisavana.common.bean.AdditionalInfo;
import com.hisavana.common.bean.TAdErrorCode;
import com.hisavana.common.bean.TAdNativeInfo;
import com.hisavana.common.interfacz.TAdditionalListener;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdHelper;
import com.transsion.gamead.AdManager;
import com.transsion.gamead.adconfig.AdConfigHelper;

public final class HsInterstitialListener extends TAdditionalListener {

    public HsInterstitialListener(HsInterstitialAd owner) {
        this.owner = owner;
    }

    public final HsInterstitialAd owner;

    @Override
    public final void onLoadSuccess(AdditionalInfo info) {
        // The owner is told of the success before the analytics event is built.
        owner.onLoadSuccess();
        AnalyticsTracker.trackTrigger(owner.analyticsBuilder.loadSuccessWithInfo(owner.loadMode,owner.gson.toJson(info)).bundle);
    }

    @Override
    public final void onLoadFailure(TAdErrorCode adErrorCode, AdditionalInfo adInfo) {
        int code =adErrorCode.getErrorCode();
        String msg = adErrorCode.getErrorMessage();
        GameAdLog.error("GAD_Interstitial", "On interstitial ad error by hs, the code = "+code+",the message = "+msg);
        // The failed SDK object is destroyed and cleared, so isAdReady reports false and the next
        // doLoad builds a new one.
        if (owner.interstitialAd != null) {
            owner.interstitialAd.destroy();
            owner.interstitialAd = null;
        }
        AnalyticsTracker.trackTrigger(owner.analyticsBuilder.loadFailedWithInfo(owner.gson.toJson(adInfo),code,msg, owner.loadMode).bundle);
        // The owner's failure hook runs after the analytics event, with the same code and message.
        owner.onLoadFailed(code, msg);
    }

    @Override
    public final void onTrigger(AdditionalInfo adInfo) {
        GameAdLog.debug("GAD_Interstitial", "On trigger by hs.");
        AnalyticsTracker.trackTrigger(owner.analyticsBuilder.callLoadWithInfo(owner.loadMode,owner.gson.toJson(adInfo)).bundle);
    }

    @Override
    public final void onTriggerShow(AdditionalInfo adInfo) {
        GameAdLog.debug("GAD_Interstitial", "On trigger show by hs.");
        AnalyticsTracker.trackTrigger(owner.analyticsBuilder.callShowWithInfo(owner.gson.toJson(adInfo)).bundle);
    }

    @Override
    public final void onShow(TAdNativeInfo adNative, AdditionalInfo adInfo) {
        // This is the flag that HsInterstitialAd.isReady returns.
        owner.loaded = true;
        // String concatenation turns the source into text, giving "null" when it is a null
        // reference.
        String adSource =adInfo.getSource()+"";
        GameAdLog.verbose("GAD_Interstitial", "On interstitial ad was show by hs. The ad source = "+adSource);
        AnalyticsTracker.trackTrigger(owner.analyticsBuilder.showSuccessWithInfo(owner.gson.toJson(adInfo),adSource).bundle);
        if (owner.showListener != null) {
            owner.showListener.onShow();
        }
    }

    @Override
    public final void onClick(TAdNativeInfo adNative, AdditionalInfo adInfo) {
        GameAdLog.verbose("GAD_Interstitial", "On interstitial ad was click by hs.");
        AnalyticsTracker.trackTrigger(owner.analyticsBuilder.clickWithInfo(owner.gson.toJson(adInfo)).bundle);
        if (owner.showListener != null) {
            owner.showListener.onClick();
        }
    }

    @Override
    public final void onClosed(int closeSource) {
        GameAdLog.verbose("GAD_Interstitial", "On interstitial ad was close by hs.");
        // loaded and isClosed are reset before showListener.onClose runs. A load started from that
        // listener therefore passes doLoad's isClosed check instead of failing with -100.
        owner.loaded = false;
        AnalyticsTracker.trackTrigger(owner.analyticsBuilder.close().bundle);
        owner.isClosed = true;
        if (owner.showListener != null) {
            owner.showListener.onClose();
        }
        if (AdConfigHelper.canInterstitialPreload()) {
            GameAdLog.debug("GAD_Interstitial", "Auto load next interstitial by hs.");
            // The closed ad is destroyed and dropped so the next doLoad builds a fresh
            // TInterstitialAd.
            if (owner.interstitialAd != null) {
                owner.interstitialAd.destroy();
            }
            owner.interstitialAd = null;
            // The lock is on this listener. adConfigReady is set to true just before
            // AdHelper.loadInterstitial runs with the owner's context and the AdManager listener.
            synchronized (this) {
                AdConfigHelper.adConfigReady = true;
                AdHelper.loadInterstitial(owner.context, AdManager.getInstance().listener);
            }
        }
    }

    @Override
    public final void onShowError(TAdErrorCode adErrorCode, AdditionalInfo adInfo) {
        // Besides resetting the shared last show time, marking the ad closed keeps a following
        // doLoad from being refused with -100.
        GameAdHolder.lifecycleTracker.lastShowTime = 0L;
        owner.isClosed = true;
        owner.loaded = false;
        // Defaults used when adErrorCode is null.
        int code = -1;
        String msg = "";
        if (adErrorCode != null) {
            code = adErrorCode.getErrorCode();
            msg = adErrorCode.getErrorMessage();
        }
        GameAdLog.error("GAD_Interstitial", "Show hs interstitial error ,the error code = " + code + ", error message = " + msg);
        if (owner.showListener != null) {
            owner.showListener.onShowFailed(code, msg);
        }
        // The reference is cleared without destroy, so isAdReady reports false until a new load.
        owner.interstitialAd = null;
        AnalyticsTracker.trackTrigger(owner.analyticsBuilder.showFailedWithInfo(owner.gson.toJson(adInfo),code,msg).bundle);
    }

    @Override
    public final void onShowed(AdditionalInfo adInfo) {
        // The SDK calls this after showing, and the log and event treat it as the ad's price
        // report.
        GameAdLog.debug("GAD_Interstitial", "On get ad price by hs.");
        AnalyticsTracker.trackTrigger(owner.analyticsBuilder.showPrice(owner.gson.toJson(adInfo)).bundle);
    }
}
