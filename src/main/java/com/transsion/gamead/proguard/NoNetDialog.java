/*
 * Shows a no-network notice at the top of an activity without dimming it or taking focus. show
 * starts a Timer that runs NoNetDialogDismissTask every second after a one-second delay, and
 * dismiss cancels that timer before closing. The static current and timerFired fields are shared
 * with the activity callbacks. Those callbacks replace current on resume and stop showing dialogs
 * once timerFired is set.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.transsion.gamead.R;

import java.util.Timer;

public final class NoNetDialog extends Dialog {
   public Timer timer;

   public static boolean timerFired = false;

   public static NoNetDialog current = null;

   public NoNetDialog(Activity activity) {
      super(activity);
   }

   @Override
   public final void dismiss() {
      GameAdLog.debug("GAD_Dialog", "Not net dialog dismiss callback.");
      // With no window nothing is done, the timer included. Otherwise the timer stops first so it
      // cannot fire again.
      Window window = this.getWindow();
      if (window != null) {
         if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
         }

         View decorView = window.getDecorView();
         // super.dismiss runs only while the decor view is still attached to a parent.
         if (decorView != null && decorView.getParent() != null) {
            GameAdLog.debug("GAD_Dialog", "Call dismiss.");
            super.dismiss();
         }

      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      GameAdLog.debug("GAD_Dialog", "Create no net dialog.");
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      Window window = this.getWindow();
      if (window == null) {
         GameAdLog.error("GAD_Dialog", "Dialog window is null, cannot apply custom attributes.");
         this.setContentView(R.layout.dialog_no_net);
         this.findViewById(R.id.container).setOnClickListener(new NoNetClickListener(this));
      } else {
         window.setBackgroundDrawableResource(android.R.color.transparent);
         // The notice sits at the top and the screen is not dimmed.
         window.setGravity(Gravity.TOP);
         window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
         // Touches outside the notice go to the windows behind it, and the notice never takes
         // input focus.
         window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
         window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
         this.setContentView(R.layout.dialog_no_net);
         this.setCanceledOnTouchOutside(false);
         this.findViewById(R.id.container).setOnClickListener(new NoNetClickListener(this));
      }
   }

   @Override
   public final void show() {
      super.show();
      GameAdLog.debug("GAD_Dialog", "Create not net dialog timer.");
      this.timer = new Timer();
      this.timer.schedule(new NoNetDialogDismissTask(this), 1000L, 1000L);
   }
}
