/*
 * Translates TopOn rewarded-video callbacks for a TopOnRewardAd into analytics events, owner load
 * notifications and calls to the game's show listener. Load success and load failure reach the
 * owner's onLoadSuccess or onLoadFailed. Play start, click, reward, play failure and close are
 * forwarded to the show listener when one is set. Closing starts the next load only when the ad
 * config allows reward preloading.
 */
package com.transsion.gamead.proguard;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.GameAdRewardShowListener;
import com.transsion.gamead.GameAdShowListener;
import com.transsion.gamead.GameRewardItem;
import com.transsion.gamead.adconfig.AdConfigHelper;

public final class TopOnRewardListener implements ATRewardVideoListener {
    public final TopOnRewardAd owner;

    public TopOnRewardListener(TopOnRewardAd owner) {
        this.owner = owner;
    }

    @Override // com.anythink.rewardvideo.api.ATRewardVideoListener
    public final void onRewardedVideoAdLoaded() {
        // The owner is notified before the success event is reported.
        this.owner.onLoadSuccess();
        AnalyticsTracker.trackTrigger(this.owner.rewardTracker.loadSuccess(this.owner.loadMode).bundle);
    }

    @Override // com.anythink.rewardvideo.api.ATRewardVideoListener
    public final void onRewardedVideoAdFailed(AdError adError) {
        // TopOn gives the code as a string, and it is parsed to an int. With no error object, or
        // when parsing fails, the code stays -100 and the message stays empty, because the
        // description is read after the parse. Example: code "2001" gives 2001, and code "abc"
        // gives -100 with an empty message.
        int errorCode = -100;
        String errorMsg = "";
        if (adError != null) {
            try {
                errorCode = Integer.parseInt(adError.getCode());
                errorMsg = adError.getDesc();
            } catch (Exception e) {
                GameAdLog.error("GAD_Reward", "Can not get error code from adError,use default error code -100.");
            }
        }
        GameAdLog.error("GAD_Reward", "On reward ad video failed by top on. The error code = " + errorCode + ", the error message = " + errorMsg);
        AnalyticsTracker.trackTrigger(this.owner.rewardTracker.loadFailed(errorCode, errorMsg, this.owner.loadMode).bundle);
        this.owner.onLoadFailed(errorCode, errorMsg);
    }

    @Override // com.anythink.rewardvideo.api.ATRewardVideoListener
    public final void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
        GameAdLog.debug("GAD_Reward", "On reward ad video plat start by TopOn.");
        GameAdShowListener gameAdShowListener = this.owner.showListener;
        if (gameAdShowListener != null) {
            gameAdShowListener.onShow();
        }
        // When the SDK supplies ad info, its network firm id is reported as text for the show
        // source. Otherwise a plain show-success event is sent.
        if (adInfo != null) {
            AnalyticsTracker.trackTrigger(this.owner.rewardTracker.showSuccessWithSource(adInfo.getNetworkFirmId() + "").bundle);
            return;
        }
        AnalyticsTracker.trackTrigger(this.owner.rewardTracker.showSuccess().bundle);
    }

    @Override // com.anythink.rewardvideo.api.ATRewardVideoListener
    public final void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
        // Play end is only logged; the reward and the close arrive through their own callbacks.
        GameAdLog.debug("GAD_Reward", "On reward ad video plat end by top on.");
    }

    @Override // com.anythink.rewardvideo.api.ATRewardVideoListener
    public final void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
        // A failed play resets the shared tracker's lastShowTime to 0. A reader such as
        // ElapsedTimeReporter treats 0 as meaning no show was recorded.
        GameAdHolder.lifecycleTracker.lastShowTime = 0L;
        GameAdLog.error("GAD_Reward", "On reward ad video play fail by top on. The error code = " + adError.getCode() + ",the error message = " + adError.getDesc());
        String code = adError.getCode();
        // An unparsable play-failure code falls back to -1, while the SDK description is still
        // reported. Example: code "x1" is reported as -1 with its description.
        int errorCode = -1;
        try {
            errorCode = Integer.parseInt(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Play failure is reported as a show failure and passed to the show listener, but the
        // owner's load state is not changed here.
        AnalyticsTracker.trackTrigger(this.owner.rewardTracker.showFailed(errorCode, adError.getDesc()).bundle);
        GameAdShowListener gameAdShowListener = this.owner.showListener;
        if (gameAdShowListener != null) {
            gameAdShowListener.onShowFailed(errorCode, adError.getDesc());
        }
    }

    @Override // com.anythink.rewardvideo.api.ATRewardVideoListener
    public final void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
        GameAdLog.debug("GAD_Reward", "On reward ad video clicked by top on.");
        AnalyticsTracker.trackTrigger(this.owner.rewardTracker.click().bundle);
        GameAdShowListener gameAdShowListener = this.owner.showListener;
        if (gameAdShowListener != null) {
            gameAdShowListener.onClick();
        }
    }

    @Override // com.anythink.rewardvideo.api.ATRewardVideoListener
    public final void onReward(ATAdInfo adInfo) {
        GameAdLog.debug("GAD_Reward", "On earned reward by TopOn.");
        // The reward event is sent even when no show listener is set. Only
        // GameAdRewardShowListener instances receive the default reward item, and TopOn's own
        // reward data is not passed on.
        AnalyticsTracker.trackTrigger(this.owner.rewardTracker.getReward().bundle);
        GameAdShowListener gameAdShowListener = this.owner.showListener;
        if (gameAdShowListener != null && (gameAdShowListener instanceof GameAdRewardShowListener)) {
            ((GameAdRewardShowListener) gameAdShowListener).onUserEarnedReward(GameRewardItem.DEFAULT_REWARD);
        }
    }

    @Override // com.anythink.rewardvideo.api.ATRewardVideoListener
    public final void onRewardedVideoAdClosed(ATAdInfo adInfo) {
        GameAdLog.debug("GAD_Reward", "On reward ad video closed by top on.");
        AnalyticsTracker.trackTrigger(this.owner.rewardTracker.close().bundle);
        GameAdShowListener gameAdShowListener = this.owner.showListener;
        if (gameAdShowListener != null) {
            gameAdShowListener.onClose();
        }
        // When reward preloading is not allowed, no new load is started here.
        if (AdConfigHelper.canRewardPreload()) {
            this.owner.loadNextAd();
        }
    }
}
