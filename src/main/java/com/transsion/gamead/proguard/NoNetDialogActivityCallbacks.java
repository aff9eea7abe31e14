/*
 * Tracks the resumed activity in ForegroundActivityHolder, and pausing clears that reference. When
 * an activity resumes while the network is down, any shown NoNetDialog is replaced with a new one
 * on that activity. Once NoNetDialog.timerFired is set, no further dialog is shown.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cloud.hisavana.sdk.common.activity.HisavanaSplashActivity;

import java.lang.ref.WeakReference;

public final class NoNetDialogActivityCallbacks implements Application.ActivityLifecycleCallbacks {
   @Override
   public final void onActivityCreated(Activity activity, Bundle bundle) {

   }

   @Override
   public final void onActivityDestroyed(Activity activity) {

   }

   @Override
   public final void onActivityPaused(Activity activity) {
      ForegroundActivityHolder.currentActivity = null;
   }

   @Override
   public final void onActivityResumed(Activity activity) {
      // Activities whose class name starts with "com.google" are not tracked and get no dialog.
      // Neither does the Hisavana splash activity while skipSplash is set.
      if (activity.getClass().getName().startsWith("com.google")) {
         ForegroundActivityHolder.currentActivity = null;
      } else {
         if (ForegroundActivityHolder.skipSplash && activity instanceof HisavanaSplashActivity) {
            ForegroundActivityHolder.currentActivity = null;
         } else {
            ForegroundActivityHolder.currentActivity = new WeakReference<>(activity);
            if (ForegroundActivityHolder.currentActivity != null) {
               Activity currentActivity = ForegroundActivityHolder.currentActivity.get();
               // Network state comes from the shared monitor's current network type, and a
               // connected network shows nothing.
               if (currentActivity != null && !NoNetDialog.timerFired) {
                  boolean isConnected = NetworkStateHolder.monitor.currentNetworkType.connected;
                  if (!isConnected) {
                     GameAdLog.debug("GAD_Dialog", "Network is not work,try to show.");
                     // The older dialog is dismissed first so that only one stays in
                     // NoNetDialog.current. The new one is bound to the resumed activity.
                     if (NoNetDialog.current != null) {
                        GameAdLog.debug("GAD_Dialog", "Request close no net dialog.");
                        NoNetDialog.current.dismiss();
                        GameAdLog.debug("GAD_Dialog", "Close no net dialog finish.");
                     }

                     NoNetDialog.current = null;
                     NoNetDialog.current = new NoNetDialog(currentActivity);
                     NoNetDialog.current.show();
                  }
               }
            }

         }
      }
   }

   @Override
   public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

   }

   @Override
   public final void onActivityStarted(Activity activity) {

   }

   @Override
   public final void onActivityStopped(Activity activity) {

   }
}
