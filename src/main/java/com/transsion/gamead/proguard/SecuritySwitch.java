/*
 * Shared singleton holding a flag that starts as true.
 */
package com.transsion.gamead.proguard;

public final class SecuritySwitch {

    public static final SecuritySwitch instance = new SecuritySwitch();

    /**
     * @description: 安全模块开关。
     */
    public boolean enabled = true;
}
