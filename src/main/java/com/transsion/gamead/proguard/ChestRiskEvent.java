/*
 * Builds a "chestRisk" event of type "showRisk" for the "gamead" target. It carries the activity
 * name, the configured ad source and the show interval on top of EventBundle's shared fields.
 */
package com.transsion.gamead.proguard;

import com.transsion.gamead.adconfig.AdConfigHelper;

public final class ChestRiskEvent extends EventBundle {
    public ChestRiskEvent(String activityName, long interval) {
        this.bundle.putString("action", "chestRisk");
        this.bundle.putString("eventType", "showRisk");
        this.bundle.putString("target", "gamead");
        this.bundle.putString("activityName", activityName);
        this.bundle.putInt("adSourceType", AdConfigHelper.getAdSource());
        this.bundle.putInt("version_type", 2);
        this.bundle.putLong("showInterval", interval);
    }
}
