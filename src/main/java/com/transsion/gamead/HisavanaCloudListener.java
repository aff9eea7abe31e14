/*
 * Handles Hisavana's cloud-config completion. Code 0 marks the ad source ready; any other code
 * marks it not ready and logs the message. It records initDuration from the start time
 * HisavanaInitTask captured and counts the attempt under HsInitTimes. It then joins the same
 * initComplete handshake as InitSdkConfigTask, so the later of the two finishes init with state
 * 200.
 */
package com.transsion.gamead;

import com.hisavana.mediation.config.TAdManager;
import com.transsion.gamead.proguard.GameAdLog;

public final class HisavanaCloudListener implements TAdManager.OnCloudCompleteListener {
    public final HisavanaInitTask owner;
    /**
     * Taken by HisavanaInitTask just before TAdManager.init.
     */
    public final long startTime;

    public HisavanaCloudListener(HisavanaInitTask owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public final void onCloudComplete(int code, String message) {
        owner.config.initDuration = System.currentTimeMillis() - startTime;

        boolean loadSuccess = true;

        if (0 == code) {
            owner.config.adSourceReady = true;
            GameAdLog.debug("GAD_Info", "On get hisavana cloud data successful.");
        } else {
            loadSuccess = false;
            GameAdLog.error("GAD_Info", "On get hisavana cloud data fail, the error code = " + code + ",error message = " + message);
            owner.config.adSourceReady = false;
        }

        // Flag 1 on success and 0 on failure; source 1 selects the HsInitTimes counter.
        GameAdConfig.reportInitTimes(owner.config, owner.config.initDuration, loadSuccess?1:0, 1);

        // If InitSdkConfigTask already finished, this callback completes init; otherwise the task
        // will. The class lock keeps the two sides from both missing or both taking the flag.
        synchronized (GameAdConfig.class) {
            if (GameAdConfig.initComplete) {
                GameAdLog.debug("GAD_Info", "Init sdk config complete.");
                GameAdConfig.reportInitDuration(owner.config);
                owner.config.setState(200);
            } else {
                GameAdConfig.initComplete = true;
            }
        }
    }
}
