/*
 * A Runnable that holds an activity and listener and, when run, passes both unchanged to
 * AdHelper.showAppOpenAd.
 */
package com.transsion.gamead;

import android.app.Activity;

public final class ShowAppOpenAdTask implements Runnable {
  public final Activity activity;
  public final OnOpenAppShowListener listener;
  
    public ShowAppOpenAdTask(Activity activity, OnOpenAppShowListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  @Override
  public final void run() {
    AdHelper.showAppOpenAd(this.activity, this.listener);
  }
}
