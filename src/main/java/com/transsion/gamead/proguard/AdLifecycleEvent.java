/*
 * Builds ad lifecycle analytics bundles. All three constructors set the same target and
 * version_type, then fill the fields for one action: adSourceInit, initComplete or adSourceStart.
 */
package com.transsion.gamead.proguard;

import com.transsion.gamead.adconfig.AdConfigHelper;
import com.transsion.gamecore.util.EncryptSP;

public final class AdLifecycleEvent extends EventBundle {

    /**
     * adSourceInit carries the time spent, the attempt count, the ad source type and the result
     * code.
     */
    public AdLifecycleEvent(long consume, int adSourceType, int initTimes, int result) {
        bundle.putString("target", "gamead");
        bundle.putInt("version_type", 2);
        bundle.putString("action", "adSourceInit");
        bundle.putLong("consume", consume);
        bundle.putInt("initTimes", initTimes);
        bundle.putInt("adSourceType", adSourceType);
        bundle.putInt("result", result);
    }

    public AdLifecycleEvent(long initTime, int firstLaunch, boolean initResult, long sourceInitTime) {
        bundle.putString("target", "gamead");
        bundle.putInt("version_type", 2);
        bundle.putString("action", "initComplete");
        bundle.putInt("firstLaunch", firstLaunch);
        bundle.putLong("consume", initTime);
        // Reads a counter under init_time, defaulting to 0, and stores it back plus one. The first
        // initComplete therefore reports 1 and the second reports 2.
        int time = EncryptSP.getInt("init_time", 0) + 1;
        EncryptSP.putInt("init_time", time);
        bundle.putInt("initCompleteTime", time);
        bundle.putLong("adSourceConsumeTime", sourceInitTime);
        // The time spent outside source init: an initTime of 500 with a sourceInitTime of 320
        // gives 180.
        bundle.putLong("sdkConsumeTime", initTime - sourceInitTime);

        int source = AdConfigHelper.getAdSource();
        // When AdConfigHelper returns source 3, initResult is reported as true whatever the
        // argument was.
        if (source == 3) {
            bundle.putBoolean("initResult", true);
        } else {
            bundle.putBoolean("initResult", initResult);
        }
        bundle.putInt("adSourceType", source);
        // Reports -401 when nothing is stored under preload_hs.
        bundle.putInt("preloadHsState", EncryptSP.getInt("preload_hs", -401));
        bundle.putInt("configFrom", 3);
    }

    public AdLifecycleEvent(int type) {
        bundle.putString("target", "gamead");
        bundle.putInt("version_type", 2);
        bundle.putString("action", "adSourceStart");
        bundle.putInt("adSourceType", type);
    }


}
