/*
 * Static tag that starts as this library's package name from BuildConfig.
 */
package com.transsion.gamead;

/**
 * SDK-wide tag, read before the banner code reaches AdSdkHolder.config.
 */
public final class SdkInfo {
    public static String sdkTag = BuildConfig.LIBRARY_PACKAGE_NAME;
}
