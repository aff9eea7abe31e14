/*
 * Reports whether the calling process is the app's main process. It finds the running process
 * entry whose pid matches this process and compares that entry's name with the package name.
 */
package com.transsion.gamead.proguard;

import android.app.ActivityManager;
import android.content.Context;

public abstract class MainProcessChecker {

    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return context.getPackageName().equals(appProcess.processName);
                }
            }
        }
        // Also reached when no entry matches the pid, so an unlisted process counts as not main.
        return false;
    }
}
