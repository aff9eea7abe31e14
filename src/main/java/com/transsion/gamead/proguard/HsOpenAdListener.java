/*
 * Turns Hisavana's callbacks for an HsOpenAd into analytics events and calls to the game's show
 * listener. Each event serialises the SDK's AdditionalInfo with the owner's Gson and sends it
 * through the owner's analytics builder. Load results also go to the owner's onLoadSuccess or
 * onLoadFailed, and a close starts loading the next ad. Show, click and close reach the show
 * listener only when one is set.
 */
package com.transsion.gamead.proguard;

import com.hisavana.common.bean.AdditionalInfo;
import com.hisavana.common.bean.TAdErrorCode;
import com.hisavana.common.bean.TAdNativeInfo;
import com.hisavana.common.interfacz.TAdditionalListener;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.GameAdShowListener;

public final class HsOpenAdListener extends TAdditionalListener {
    public final HsOpenAd owner;

    public HsOpenAdListener(HsOpenAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(TAdNativeInfo nativeInfo, final AdditionalInfo adInfo) {
        // Concatenating with an empty string turns the source into text for both the log and the
        // analytics event.
        String hsAdSource = adInfo.getSource() + "";
        GameAdLog.verbose("GAD_Open", "On show open ad by hs. The ad source = " + hsAdSource);
        AnalyticsTracker.trackTrigger(this.owner.analyticsBuilder.showSuccessWithInfo(this.owner.gson.toJson(adInfo), hsAdSource).bundle);
        GameAdShowListener gameAdShowListener = this.owner.showListener;
        if (gameAdShowListener != null) {
            gameAdShowListener.onShow();
        }
    }

    @Override
    public final void onShowError(TAdErrorCode adErrorCode, final AdditionalInfo adInfo) {
        // Without an error object, code -1 and an empty message are reported.
        int errorCode = -1;
        String errorMessage = "";
        if (adErrorCode != null) {
            errorCode = adErrorCode.getErrorCode();
            errorMessage = adErrorCode.getErrorMessage();
        }
        GameAdLog.error("GAD_Open", "Hs open ad on show error , the error code = " + errorCode + ",error message = " + errorMessage);
        // Show errors are only logged and reported; the show listener is not told.
        AnalyticsTracker.trackTrigger(this.owner.analyticsBuilder.showFailedWithInfo(this.owner.gson.toJson(adInfo), errorCode, errorMessage).bundle);
    }

    @Override
    public final void onClick(TAdNativeInfo nativeInfo, final AdditionalInfo adInfo) {
        GameAdLog.verbose("GAD_Open", "On click open ad by hs.");
        AnalyticsTracker.trackTrigger(this.owner.analyticsBuilder.clickWithInfo(this.owner.gson.toJson(adInfo)).bundle);
        GameAdShowListener gameAdShowListener = this.owner.showListener;
        if (gameAdShowListener != null) {
            gameAdShowListener.onClick();
        }
    }

    @Override
    public final void onClosed(int closeType) {
        GameAdLog.verbose("GAD_Open", "Close hs open ad.");
        AnalyticsTracker.trackTrigger(this.owner.analyticsBuilder.close().bundle);
        GameAdShowListener gameAdShowListener = this.owner.showListener;
        if (gameAdShowListener != null) {
            gameAdShowListener.onClose();
        }
        // The next load starts on every close, after the show listener has been told.
        this.owner.loadNextAd();
    }

    @Override
    public final void onShowed(final AdditionalInfo adInfo) {
        GameAdLog.debug("GAD_Open", "On get ad price by hs.");
        // This callback carries price details and is reported as a separate price event.
        AnalyticsTracker.trackTrigger(this.owner.analyticsBuilder.showPrice(this.owner.gson.toJson(adInfo)).bundle);
    }

    @Override
    public final void onLoadSuccess(final AdditionalInfo adInfo) {
        this.owner.onLoadSuccess();
        AnalyticsTracker.trackTrigger(this.owner.analyticsBuilder.loadSuccessWithInfo(this.owner.loadMode, this.owner.gson.toJson(adInfo)).bundle);
    }

    @Override
    public final void onLoadFailure(TAdErrorCode adErrorCode, final AdditionalInfo adInfo) {
        // The same -1 and empty-message defaults apply when the SDK gives no error object.
        int errorCode = -1;
        String errorMessage = "";
        if (adErrorCode != null) {
            errorCode = adErrorCode.getErrorCode();
            errorMessage = adErrorCode.getErrorMessage();
        }
        GameAdLog.error("GAD_Open", "On load open error by hs , the error code = " + errorCode + ", the error message = " + errorMessage);
        // The failed splash ad is destroyed and cleared before the failure is reported, so
        // isAdReady returns false.
        if (this.owner.splashAd != null) {
            this.owner.splashAd.destroy();
            this.owner.splashAd = null;
        }
        AnalyticsTracker.trackTrigger(this.owner.analyticsBuilder.loadFailedWithInfo(this.owner.gson.toJson(adInfo), errorCode, errorMessage, this.owner.loadMode).bundle);
        this.owner.onLoadFailed(errorCode, errorMessage);
    }

    @Override
    public final void onTrigger(final AdditionalInfo adInfo) {
        // This is reported as a call-load event carrying the SDK info, in addition to the
        // call-load event doLoad sends.
        AnalyticsTracker.trackTrigger(this.owner.analyticsBuilder.callLoadWithInfo(this.owner.loadMode, this.owner.gson.toJson(adInfo)).bundle);
        GameAdLog.debug("GAD_Open", "On trigger by hs.");
    }

    @Override
    public final void onTriggerShow(final AdditionalInfo adInfo) {
        GameAdLog.debug("GAD_Open", "On trigger show by hs.");
        AnalyticsTracker.trackTrigger(this.owner.analyticsBuilder.callShowWithInfo(this.owner.gson.toJson(adInfo)).bundle);
    }
}
