/*
 * Builds a chestRisk/loadRisk analytics bundle for the gamead target. It records the ad source
 * type, the ad format, the configured ID as value and the other key as illegalValue.
 * AdUnitConfig.verifyAccount creates it when the two keys do not match.
 */
package com.transsion.gamead.proguard;

import com.transsion.gamead.adconfig.AdConfigHelper;

public final class LoadRiskEvent extends EventBundle {

    public LoadRiskEvent(String type, String value, String otherValue) {
        // 主要内容
        bundle.putString("action", "chestRisk");
        bundle.putString("eventType", "loadRisk");
        bundle.putString("target", "gamead");
        bundle.putInt("adSourceType", AdConfigHelper.getAdSource());
        // 添加公共字段
        bundle.putInt("version_type", 2);
        bundle.putString("adType", type);
        // 具体值
        bundle.putString("adSourceName", "admob");
        bundle.putString("value", value);
        bundle.putString("illegalValue", otherValue);
    }
}
