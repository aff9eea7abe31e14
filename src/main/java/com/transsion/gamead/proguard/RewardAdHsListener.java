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

/**
 * Receives the hs mediation callbacks for a load started by HsRewardAdController. Each callback
 * becomes an analytics event, and some are also passed to the controller's show listener when one
 * is set.
 */
public final class RewardAdHsListener extends TAdditionalListener {

    public final HsRewardAdController controller;

    public RewardAdHsListener(HsRewardAdController owner) {
        this.controller = owner;
    }

    @Override
    public void onTrigger(AdditionalInfo it) {
        AdLog.debug("GAD_Reward", "On trigger by hs.");
        AnalyticsTracker.triggerEvent(
                controller.rewardTracker.callLoadWithInfo(
                        controller.loadMode, controller.gson.z(it)
                ).params
        );
    }

    @Override
    public void onLoadSuccess(AdditionalInfo it) {
        controller.onLoadSuccess();
        AnalyticsTracker.triggerEvent(
                controller.rewardTracker.loadSuccessWithInfo(
                        controller.loadMode, controller.gson.z(it)
                ).params
        );
    }

    @Override
    public void onLoadFailure(TAdErrorCode it, AdditionalInfo it2) {
        int code = it.getErrorCode();
        String msg = it.getErrorMessage();
        AdLog.error("GAD_Reward",
                "On load reward error by hs , the error code = "
                        + code + ", the error message = " + msg
        );
        // A failed load destroys and clears the ad so isAdReady reports false until the next
        // doLoad. This happens before the controller is told of the failure.
        if (controller.rewardedAd != null) {
            controller.rewardedAd.destroy();
            controller.rewardedAd = null;
        }
        AnalyticsTracker.triggerEvent(
                controller.rewardTracker.loadFailedWithInfo(
                        controller.gson.z(it2), it.getErrorCode(), it.getErrorMessage(), controller.loadMode
                ).params
        );
        controller.onLoadFailed(code, msg);
    }

    @Override
    public void onShow(TAdNativeInfo it, AdditionalInfo it2) {
        // Concatenating with "" turns the source into text, so a null source is reported as "null"
        // rather than throwing.
        String adSource = it2.getSource() + "";
        AdLog.verbose("GAD_Reward", "On show reward ad by hs. The ad source = " + adSource);
        AnalyticsTracker.triggerEvent(
                controller.rewardTracker.showSuccessWithInfo(controller.gson.z(it2), adSource).params
        );
        GameAdShowListener listener = controller.showListener;
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void onShowError(TAdErrorCode it, AdditionalInfo it2) {
        // Resets the shared last-show timestamp held by GameAdHolder when a show fails.
        GameAdHolder.lifecycleTracker.lastShowTime = 0L;
        // The error may be null. In that case -1 and an empty message are logged and reported.
        int code = -1;
        String msg = "";
        if (it != null) {
            code = it.getErrorCode();
            msg = it.getErrorMessage();
        }
        AdLog.error("GAD_Reward", "On play reward ad error by hs. The error code is "+code+",error message = "+msg);
        AnalyticsTracker.triggerEvent(controller.rewardTracker.showFailedWithInfo(controller.gson.z(it2), code, msg).params);
    }

    @Override
    public void onShowed(AdditionalInfo it) {
        AdLog.debug("GAD_Reward", "On get ad price by hs.");
        AnalyticsTracker.triggerEvent(controller.rewardTracker.showPrice(controller.gson.z(it)).params);
    }

    @Override
    public void onClick(TAdNativeInfo it, AdditionalInfo it2) {
        AdLog.verbose("GAD_Reward", "On click reward ad by hs.");
        AnalyticsTracker.triggerEvent(controller.rewardTracker.clickWithInfo(controller.gson.z(it2)).params);
        GameAdShowListener listener = controller.showListener;
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void onTriggerShow(AdditionalInfo it) {
        AdLog.debug("GAD_Reward", "On trigger show by hs.");
        AnalyticsTracker.triggerEvent(controller.rewardTracker.callShowWithInfo(controller.gson.z(it)).params);
    }

    public void onRewarded() {
        AdLog.debug("GAD_Reward", "On get reward by hs.");
        AnalyticsTracker.triggerEvent(controller.rewardTracker.getReward().params);
        // Only a GameAdRewardShowListener receives the reward, and it always gets DEFAULT_REWARD.
        // A plain show listener gets no reward callback.
        GameAdShowListener listener = controller.showListener;
        if (listener instanceof GameAdRewardShowListener) {
            ((GameAdRewardShowListener) listener).onUserEarnedReward(GameRewardItem.DEFAULT_REWARD);
        }
    }

    @Override
    public void onClosed(int i) {
        AdLog.verbose("GAD_Reward", "On close reward ad by hs.");
        AnalyticsTracker.triggerEvent(controller.rewardTracker.close().params);
        // The listener hears onClose before any preload of the next ad begins.
        GameAdShowListener listener = controller.showListener;
        if (listener != null) {
            listener.onClose();
        }

        /**Load next ad automatically , check whether to preload or not*/
        if (AdConfigHelper.canRewardPreload()) {
            controller.loadNextAd();
        }
    }
}
