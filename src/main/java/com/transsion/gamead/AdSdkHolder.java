/*
 * Every caller gets the same GameAdConfig, which is created when this class is first loaded.
 */
package com.transsion.gamead;

/**
 * Holds the one process-wide GameAdConfig.
 */
public final class AdSdkHolder {

    public static final GameAdConfig config = new GameAdConfig();
}
