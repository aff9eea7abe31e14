/*
 * Turns TRewardedAd callbacks for HsRewardAdController into analytics events and game callbacks.
 * Each handler logs, then sends a rewardTracker bundle, with the AdditionalInfo serialized by the
 * controller's Gson where one is given. Where the event concerns the game, the handler also
 * forwards it to the controller's showListener if one is set. Load results go back to the
 * controller. Closing may start the next load, and a show error clears the shared tracker's
 * lastShowTime.
 */
package com.transsion.gamead.proguard;

import com.hisavana.common.bean.AdditionalInfo;
import com.hisavana.common.bean.TAdErrorCode;
import com.hisavana.common.bean.TAdNativeInfo;
import com.hisavana.common.interfacz.TAdditionalListener;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.GameAdRewardShowListener;
import com.transsion.gamead.GameAdShowListener;
import com.transsion.gamead.GameRewardItem;
import com.transsion.gamead.adconfig.AdConfigHelper;

public final class RewardAdHsListener extends TAdditionalListener {

    public final HsRewardAdController controller;

    public RewardAdHsListener(HsRewardAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onTrigger(AdditionalInfo info) {
        GameAdLog.debug("GAD_Reward", "On trigger by hs.");
        // Records the load call together with the controller's current loadMode and the network's
        // info.
        AnalyticsTracker.trackTrigger(
                controller.rewardTracker.callLoadWithInfo(
                        controller.loadMode, controller.gson.toJson(info)
                ).bundle
        );
    }

    @Override
    public void onLoadSuccess(AdditionalInfo info) {
        // The controller learns about the success before the success event is tracked.
        controller.onLoadSuccess();
        AnalyticsTracker.trackTrigger(
                controller.rewardTracker.loadSuccessWithInfo(
                        controller.loadMode, controller.gson.toJson(info)
                ).bundle
        );
    }

    @Override
    public void onLoadFailure(TAdErrorCode error, AdditionalInfo info) {
        int code = error.getErrorCode();
        String msg = error.getErrorMessage();
        GameAdLog.error("GAD_Reward",
                "On load reward error by hs , the error code = "
                        + code + ", the error message = " + msg
        );
        // Destroying and clearing the failed instance keeps isAdReady false and lets the next
        // doLoad start from a fresh object.
        if (controller.rewardedAd != null) {
            controller.rewardedAd.destroy();
            controller.rewardedAd = null;
        }
        AnalyticsTracker.trackTrigger(
                controller.rewardTracker.loadFailedWithInfo(
                        controller.gson.toJson(info), error.getErrorCode(), error.getErrorMessage(), controller.loadMode
                ).bundle
        );
        // The controller is told of the failure last, after the instance is cleared and the event
        // is tracked.
        controller.onLoadFailed(code, msg);
    }

    @Override
    public void onShow(TAdNativeInfo nativeInfo, AdditionalInfo info) {
        // Appending an empty string turns the source into text, so a null source shows as "null".
        String adSource = info.getSource() + "";
        GameAdLog.verbose("GAD_Reward", "On show reward ad by hs. The ad source = " + adSource);
        AnalyticsTracker.trackTrigger(
                controller.rewardTracker.showSuccessWithInfo(controller.gson.toJson(info), adSource).bundle
        );
        GameAdShowListener listener = controller.showListener;
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void onShowError(TAdErrorCode error, AdditionalInfo info) {
        // Resets the app-wide last show time, because no ad was actually shown.
        GameAdHolder.lifecycleTracker.lastShowTime = 0L;
        // error may be null; then the event reports code -1 and an empty message.
        int code = -1;
        String msg = "";
        if (error != null) {
            code = error.getErrorCode();
            msg = error.getErrorMessage();
        }
        GameAdLog.error("GAD_Reward", "On play reward ad error by hs. The error code is "+code+",error message = "+msg);
        // The show error is only logged and tracked, and the game's listener gets no callback
        // here.
        AnalyticsTracker.trackTrigger(controller.rewardTracker.showFailedWithInfo(controller.gson.toJson(info), code, msg).bundle);
    }

    @Override
    public void onShowed(AdditionalInfo info) {
        GameAdLog.debug("GAD_Reward", "On get ad price by hs.");
        // Per its log line, this event carries the ad's price info.
        AnalyticsTracker.trackTrigger(controller.rewardTracker.showPrice(controller.gson.toJson(info)).bundle);
    }

    @Override
    public void onClick(TAdNativeInfo nativeInfo, AdditionalInfo info) {
        GameAdLog.verbose("GAD_Reward", "On click reward ad by hs.");
        AnalyticsTracker.trackTrigger(controller.rewardTracker.clickWithInfo(controller.gson.toJson(info)).bundle);
        GameAdShowListener listener = controller.showListener;
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void onTriggerShow(AdditionalInfo info) {
        GameAdLog.debug("GAD_Reward", "On trigger show by hs.");
        AnalyticsTracker.trackTrigger(controller.rewardTracker.callShowWithInfo(controller.gson.toJson(info)).bundle);
    }

    public void onRewarded() {
        GameAdLog.debug("GAD_Reward", "On get reward by hs.");
        AnalyticsTracker.trackTrigger(controller.rewardTracker.getReward().bundle);
        GameAdShowListener listener = controller.showListener;
        // Only a GameAdRewardShowListener receives the reward, and it always gets
        // GameRewardItem.DEFAULT_REWARD.
        if (listener instanceof GameAdRewardShowListener) {
            ((GameAdRewardShowListener) listener).onUserEarnedReward(GameRewardItem.DEFAULT_REWARD);
        }
    }

    @Override
    public void onClosed(int i) {
        GameAdLog.verbose("GAD_Reward", "On close reward ad by hs.");
        AnalyticsTracker.trackTrigger(controller.rewardTracker.close().bundle);
        GameAdShowListener listener = controller.showListener;
        if (listener != null) {
            // The game sees the close before any next load begins.
            listener.onClose();
        }

        /**Load next ad automatically , check whether to preload or not*/
        if (AdConfigHelper.canRewardPreload()) {
            controller.loadNextAd();
        }
    }
}
