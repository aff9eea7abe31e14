/*
 * Bridges TopOn splash callbacks to a TopOnOpenAd. Load results go to the owner's onLoadSuccess or
 * onLoadFailed, with analytics. A timeout instead sets the owner's state and calls its load
 * listener directly. Show, click and dismiss events are recorded and forwarded to the owner's
 * showListener, and a dismissal starts the next load.
 */
package com.transsion.gamead.proguard;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.transsion.game.analytics.AnalyticsTracker;

public final class TopOnOpenAdListener implements ATSplashAdListener {

    public TopOnOpenAdListener(TopOnOpenAd owner) {
        this.owner = owner;
    }

    public final TopOnOpenAd owner;

    @Override
    public final void onAdLoaded(boolean isTimeout) {
        owner.onLoadSuccess();
        AnalyticsTracker.trackTrigger(owner.analyticsBuilder.loadSuccess(owner.loadMode).bundle);
    }

    @Override
    public final void onNoAdError(AdError adError) {
        // Defaults are -100 and an empty message. A null adError keeps both. A code such as "abc"
        // throws during parsing before getDesc runs, so the code stays -100 and the message stays
        // "".
        int code = -100;
        String msg = "";
        try {
            if (adError != null) {
                code = Integer.parseInt(adError.getCode());
                msg = adError.getDesc();
            }
        } catch (Exception e) {
            GameAdLog.error("GAD_Open", "Can not get error code from adError,use default error code -100.");
        }
        GameAdLog.error("GAD_Open", "Load open ad failed by top on. The error code = " + code+", the error message = "+msg);
        AnalyticsTracker.trackTrigger(owner.analyticsBuilder.loadFailed(code,msg, owner.loadMode).bundle);
        owner.onLoadFailed(code, msg);
    }

    @Override
    public final void onAdLoadTimeout() {
        // A timeout skips onLoadFailed and analytics: state becomes 4 and loadListener, which must
        // be non-null here, receives -120.
        owner.state = 4;
        GameAdLog.warn("GAD_Open", "Load open ad time out by TopOn.");
        owner.loadListener.onAdFailedToLoad(-120, "Load open ad time out by TopOn.");
    }

    @Override
    public final void onAdShow(ATAdInfo atAdInfo) {
        GameAdLog.debug("GAD_Open", "Show open ad by TopOn.");
        if (atAdInfo != null) {
            // The network firm id is converted to text and sent as the ad source.
            AnalyticsTracker.trackTrigger(owner.analyticsBuilder.showSuccessWithSource(atAdInfo.getNetworkFirmId() + "").bundle);
        } else {
            AnalyticsTracker.trackTrigger(owner.analyticsBuilder.showSuccess().bundle);
        }
        if (owner.showListener != null) {
            owner.showListener.onShow();
        }
    }

    @Override
    public final void onAdClick(ATAdInfo atAdInfo) {
        GameAdLog.debug("GAD_Open", "On open ad clicked by top on.");
        AnalyticsTracker.trackTrigger(owner.analyticsBuilder.click().bundle);
        if (owner.showListener != null) {
            owner.showListener.onClick();
        }
    }

    @Override
    public final void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        GameAdLog.debug("GAD_Open", "Close open ad by TopOn.");
        AnalyticsTracker.trackTrigger(owner.analyticsBuilder.close().bundle);
        if (owner.showListener != null) {
            owner.showListener.onClose();
        }
        // The next open ad is loaded after every dismissal, with no config check.
        owner.loadNextAd();
    }
}
