/*
 * Holds one public static mutable flag; any runtime change to it is what the reflective reader
 * then sees.
 */
package com.transsion.gamead;

/**
 * Build-wide settings, read by reflection (ReflexUtils.isPure). False in this build.
 */
public final class PublicConfigs {
    public static Boolean isPure = false;
}
