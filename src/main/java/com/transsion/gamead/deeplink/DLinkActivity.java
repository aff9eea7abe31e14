/*
 * Handles a deep link into the app and then finishes itself. It first looks for a running task of
 * this package that is not rooted in or topped by this activity, and brings the first such task to
 * the front. It then copies the link's query parameters into a Bundle. The Bundle is either
 * reported at once or stored in AdState for later, depending on AdState.initState. If no live task
 * was found, it starts the package's launcher activity in a new task.
 */
package com.transsion.gamead.deeplink;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.proguard.AdState;
import com.transsion.gamead.proguard.DeepLinkParams;
import com.transsion.gamead.proguard.GameAdLog;

import java.util.List;
import java.util.Set;

public class DLinkActivity extends Activity {
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameAdLog.debug("GAD_DLink", "DLinkActivity opened by deepLink. ");
        boolean isForeground = false;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 running tasks and stops at the first one that qualifies.
        for (ActivityManager.RunningTaskInfo runningTaskInfo : am.getRunningTasks(100)) {
            if (runningTaskInfo.baseActivity == null || runningTaskInfo.topActivity == null) {
                continue;
            }
            GameAdLog.debug("GAD_DLink",
                    "Look up runningTaskInfo.The topActivity's name is " + runningTaskInfo.topActivity.getClassName()
                            + ".The baseActivity's name is " + runningTaskInfo.baseActivity.getClassName());

            // Skips a task only when neither its top nor its base activity belongs to this
            // package; a task where just one of them does still counts.
            if (!getPackageName().equals(runningTaskInfo.topActivity.getPackageName()) &&
                    !getPackageName().equals(runningTaskInfo.baseActivity.getPackageName())) {
                continue;
            }
            // Skips tasks where this activity is the top or base, so the task opened by the deep
            // link is not mistaken for a live app page.
            if (runningTaskInfo.topActivity.getClassName().equals(getClass().getName()) ||
                    runningTaskInfo.baseActivity.getClassName().equals(getClass().getName())) {
                continue;
            }
            isForeground = true;
            GameAdLog.debug("GAD_DLink", "Bring the active task to the foreground.");
            am.moveTaskToFront(runningTaskInfo.id, 0);
            break;
        }


        GameAdLog.debug("GAD_DLink", "Judge app hava live pages,isAppForeground = " + isForeground);

        GameAdLog.info("GAD_DLink", "Report deeplink event in deeplink activity.");
        Uri data = getIntent().getData();
        Bundle extras = new Bundle();

        if (data != null) {
            // One entry per query key, holding its first value; for example "?a=1&b=2" gives
            // {a:"1", b:"2"}. A link with no data leaves the Bundle empty.
            Set<String> queryKeySet = data.getQueryParameterNames();
            for (String key : queryKeySet) {
                extras.putString(key, data.getQueryParameter(key));
            }
        }
        // When initState is 10 the event is sent now. Otherwise the bundle is parked in
        // AdState.deepLinkExtras for later reporting, and deepLinkState records which path was taken.
        if (AdState.initState == 10) {
            GameAdLog.info("GAD_DLink", "Report deeplink event now.");
            AnalyticsTracker.trackTrigger(new DeepLinkParams(extras).bundle);
            AdState.deepLinkState = 10;
        } else {
            GameAdLog.info("GAD_DLink", "Sdk is not init yet, report deeplink event after init.");
            AdState.deepLinkState = 20;
            AdState.deepLinkExtras = extras;
        }

        // Runs only when no live task was brought forward, so an app that is already running is
        // not relaunched.
        if (!isForeground) {
            PackageManager packageManager = getPackageManager();
            // The MAIN/LAUNCHER query is limited to this package, so only this app's entry
            // activities are matched.
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(getPackageName());
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
            // Takes the first launcher activity the package manager returns.
            ResolveInfo resolveInfo = resolveInfoList.iterator().next();
            if (resolveInfo != null) {
                String mainActivityClass = resolveInfo.activityInfo.name;
                Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK starts the launcher activity in its own task instead of stacking it on
                // this activity's task.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.setComponent(new ComponentName(getPackageName(), mainActivityClass));
                try {
                    startActivity(launchIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // Finishing here means this activity never stays on the back stack, whichever path was
        // taken.
        this.finish();
    }
}
