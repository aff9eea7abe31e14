/*
 * Turns on analytics at app start-up when the app opts in through manifest meta-data. onCreate
 * reads the boolean flag "com.transsion.gamead.analytics.ENABLE" and stops if it is absent or
 * false. Otherwise it initializes AnalyticsTracker and, in the main process only, the shared
 * lifecycle tracker. The query, insert, update, delete and getType methods do nothing and return
 * null or 0.
 */
package com.transsion.gamead.analytics;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.proguard.GameAdLog;
import com.transsion.gamead.proguard.MainProcessChecker;
import com.transsion.gamead.proguard.GameAdHolder;

public class TrackInstallerProvider extends ContentProvider {
    @Override
    public final boolean onCreate() {
        try {
            ApplicationInfo appInfo = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data for the application, so
            // analytics stays off.
            if (appInfo.metaData == null) {
                return false;
            }
            // getBoolean returns false for a missing key, so tracking only starts when the flag is
            // present and true.
            if (!appInfo.metaData.getBoolean("com.transsion.gamead.analytics.ENABLE")) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed package lookup also leaves analytics off rather than letting the exception
            // escape provider creation.
            return false;
        }
        GameAdLog.debug("GAD_Info", "Init track sdk auto.");
        AnalyticsTracker.init(new AnalyticsTracker.InitParams(getContext()));
        Context context = getContext();
        // The lifecycle tracker is only set up in the main process, while AnalyticsTracker is
        // initialized in every process that creates this provider.
        if (context != null && MainProcessChecker.isMainProcess(context)) {
            GameAdHolder.lifecycleTracker.init((Application) context);
        }
        return false;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
