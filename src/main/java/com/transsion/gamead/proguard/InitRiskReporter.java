/*
 * Runnable that sends one initRisk chestRisk analytics event describing the host app, then
 * releases its AdLifecycleTracker. The bundle carries a millisecond session timestamp, the ad SDK
 * version, the package name and its version name. The release runs whether or not an app context
 * was available.
 */
package com.transsion.gamead.proguard;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdVersionHelper;

public final class InitRiskReporter implements Runnable {
    public final AdLifecycleTracker owner;

    public InitRiskReporter(AdLifecycleTracker owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.owner.appContext != null) {
            String sdkVersion = AdVersionHelper.getAdVersion(this.owner.appContext);
            String packageName = this.owner.appContext.getPackageName();
            String avn = "";
            try {
                // Flag 0 asks only for basic package info, which is enough to read versionName.
                PackageInfo packageInfo = this.owner.appContext.getPackageManager().getPackageInfo(packageName, 0);
                avn = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            bundle.putLong("session", System.currentTimeMillis());
            bundle.putString("ad_ver", sdkVersion);
            bundle.putString("apkg", packageName);
            bundle.putString("avn", avn);
            bundle.putString("target", "gamead");
            bundle.putInt("version_type", 2);
            bundle.putString("action", "chestRisk");
            bundle.putString("eventType", "initRisk");
            AnalyticsTracker.trackTrigger(bundle);
        }
        // The release runs after any report, including when the context was null and nothing was
        // sent.
        this.owner.release();
    }
}
