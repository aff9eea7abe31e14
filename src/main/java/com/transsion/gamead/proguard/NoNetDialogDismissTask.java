/*
 * Timer task that NoNetDialog runs every second on the Timer's own thread.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.TimerTask;

public final class NoNetDialogDismissTask extends TimerTask {
   public final NoNetDialog dialog;

   public NoNetDialogDismissTask(NoNetDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      // Acts only once the monitor reports a connection. A showing dialog is then dismissed unless
      // its activity is finishing or destroyed. timerFired is set in either case, which stops the
      // activity callbacks from showing more dialogs.
      if (NetworkStateHolder.monitor.currentNetworkType.connected) {
         if (this.dialog.isShowing()) {
            Context realContext = ((ContextWrapper)this.dialog.getContext()).getBaseContext();
            if (realContext instanceof Activity) {
               Activity activity = (Activity)realContext;
               if (!activity.isFinishing() && !activity.isDestroyed()) {
                  GameAdLog.debug("GAD_Dialog", "Dismiss while activity is exist.");
                  this.dialog.dismiss();
               }
            } else {
               GameAdLog.debug("GAD_Dialog", "Dismiss dialog too.");
               this.dialog.dismiss();
            }
         }

         NoNetDialog.timerFired = true;
      }

   }
}
