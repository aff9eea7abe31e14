/*
 * Static holder for one AdUnitConfig instance shared by all callers.
 */
package com.transsion.gamead.proguard;

public abstract class AdConfigHolder {

    /**
     * @description: 广告位配置
     */
    public static final AdUnitConfig config = new AdUnitConfig();
}
