/*
 * Initializes the Hisavana SDK with the app id and the test and debug flags from the shared
 * config, muting video and turning off the reward completion toast. InitSdkConfigTask posts it to
 * config.handler. Its HisavanaCloudListener reaches back through this task to update the same
 * config.
 */
package com.transsion.gamead;

import com.hisavana.mediation.config.TAdManager;
import com.transsion.gamead.proguard.GameAdLog;

public final class HisavanaInitTask implements Runnable {
    public final GameAdConfig config;

    public HisavanaInitTask(GameAdConfig config) {
        this.config = config;
    }

    @Override
    public final void run() {
        GameAdLog.debug("GAD_Info", "Init hisavana sdk, the appid = " + config.appId);

        if (config.testDevice) {
            GameAdLog.warn("GAD_Info", "Hisavana work in test device mode.");
        }

        long startTime = System.currentTimeMillis();
        TAdManager.init(config.application, new TAdManager.AdConfigBuilder()
                .setAppId(config.appId)
                .testDevice(config.testDevice)
                .setDebug(config.debugLog)
                .setMuteVideo(true)
                .setRewardedCompletionToastEnabled(false)
                .setCloudCompleteListener(new HisavanaCloudListener(this, startTime))
                .build());
    }
}
