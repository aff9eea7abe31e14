/*
 * Holds one shared PsInterstitialHandler, created when this class is initialised.
 */
package com.transsion.gamead.proguard;

public abstract class AdSingletons {

  public static final PsInterstitialHandler instance = new PsInterstitialHandler();

}
