/*
 * Reads the ad SDK version from the app's manifest meta-data and falls back to the version
 * compiled into this build.
 */
package com.transsion.gamead;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * The ad SDK version reported as "ad_ver".
 */
public final class AdVersionHelper {

    /**
     * The manifest meta-data game_ad_version, or this build's SDK version when it is not set.
     */
    public static String getAdVersion(Context context) {
        String version = null;
        if (context != null) {
            try {
                // GET_META_DATA is required here, because without it metaData stays null and the
                // build version would always be returned.
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo.metaData != null) {
                    version = appInfo.metaData.getString("game_ad_version");
                }
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package is treated like a missing entry, so the build version is
                // returned.
                version = null;
            }
        }
        // An empty meta-data string falls back to the build version too, and so does a null
        // context.
        return TextUtils.isEmpty(version) ? BuildConfig.SDK_VERSION_NAME : version;
    }
}
