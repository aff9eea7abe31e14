/*
 * Holds one static flag, callBySupport, which starts as false.
 */
package com.transsion.gamead.proguard;

public abstract class AdFlags {
    public static boolean callBySupport;
}
