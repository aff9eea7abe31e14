/*
 * Adapts the generic GameAdShowListener to an app-open listener. Show, click, close and show
 * failure map to onAdShowed, onAdClicked, onAdDismissed and onAdError, and impressions are
 * ignored.
 */
package com.transsion.gamead.proguard;

import com.transsion.gamead.GameAdShowListener;
import com.transsion.gamead.OnOpenAppErrorListener;
import com.transsion.gamead.OnOpenAppShowListener;

public final class OpenAppShowListenerAdapter implements GameAdShowListener {
   public final OnOpenAppShowListener listener;

   public OpenAppShowListenerAdapter(OnOpenAppShowListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onShow() {
      if (this.listener != null) {
         this.listener.onAdShowed();
      }
   }

   @Override
   public final void onAdImpression() {
   }

   @Override
   public final void onClick() {

      if (this.listener != null) {
         this.listener.onAdClicked();
      }
   }

   @Override
   public final void onClose() {

      if (this.listener != null) {
         this.listener.onAdDismissed();
      }
   }

   @Override
   public final void onShowFailed(int code, String error) {
      // The listener also serves as an OnOpenAppErrorListener. With a null listener, every
      // callback here does nothing.
      OnOpenAppErrorListener openAppErrorListener = this.listener;
      if (openAppErrorListener != null) {
         openAppErrorListener.onAdError(code, error);
      }
   }
}
