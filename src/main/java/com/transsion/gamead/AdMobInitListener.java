/*
 * Receives the AdMob initialization result, records how long AdMob took, and checks whether any
 * mediation adapter became ready. The outcome goes into adSourceReady on the shared GameAdConfig,
 * and reportInitTimes counts the attempt under source 2. It then joins a completion handshake with
 * InitSdkConfigTask through the static initComplete flag, guarded by the GameAdConfig class lock.
 * Whichever side arrives second reports the total init duration and sets state 200.
 */
package com.transsion.gamead;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.transsion.gamead.proguard.GameAdLog;

import java.util.Map;

public final class AdMobInitListener implements OnInitializationCompleteListener {
    public final GameAdConfig config;
    /**
     * Wall-clock millis taken just before MobileAds.initialize, so initDuration covers only
     * AdMob's own init.
     */
    public final long startTime;

    public AdMobInitListener(GameAdConfig config, long startTime) {
        this.config = config;
        this.startTime = startTime;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // Stored on the config before the handshake so reportInitDuration can include it in the
        // lifecycle event.
        config.initDuration = System.currentTimeMillis() - startTime;

        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();

        GameAdLog.info("GAD_Info", "Admob adapter init result = " + new com.google.gson.Gson().toJson(statusMap));

        // Init counts as successful when at least one adapter is ready.
        boolean initSuccess = false;
        for (Map.Entry<String, AdapterStatus> entry : statusMap.entrySet()) {
            AdapterStatus status = entry.getValue();
            // Null statuses are skipped rather than counted as failures; an empty map leaves
            // initSuccess false.
            if (null == status) {
                continue;
            }

            if (status.getInitializationState() == AdapterStatus.State.READY) {
                initSuccess = true;
                break;
            }
        }

        // Flag 1 means at least one adapter is READY and 0 means none; source 2 selects the
        // AdMobInitTimes counter.
        GameAdConfig.reportInitTimes(config, config.initDuration, initSuccess?1:0, 2);

        GameAdLog.info("GAD_Info", "Init ad mob complete.");

        if (!initSuccess) {
            GameAdLog.error("GAD_Info", "Can not get any ad source info in this admob init.");
            config.adSourceReady = false;
        } else {
            config.adSourceReady = true;
        }

        // If InitSdkConfigTask already finished, this callback completes init; otherwise the task
        // will. The class lock keeps the two sides from both missing or both taking the flag.
        synchronized (GameAdConfig.class) {
            if (GameAdConfig.initComplete) {
                GameAdLog.debug("GAD_Info", "Init sdk config complete.");
                GameAdConfig.reportInitDuration(config);
                config.setState(200);
            } else {
                GameAdConfig.initComplete = true;
            }
        }
    }
}
