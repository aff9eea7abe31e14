/*
 * A Runnable that holds a context and listener and, when run, passes both unchanged to
 * AdHelper.loadAppOpenAd.
 */
package com.transsion.gamead;

import android.content.Context;

public final class LoadAppOpenAdTask implements Runnable {
  public final Context context;
  public final OnOpenAppLoadListener listener;

  public LoadAppOpenAdTask(Context context, OnOpenAppLoadListener listener) {
    this.context = context;
    this.listener = listener;
  }

  @Override
  public final void run() {
    AdHelper.loadAppOpenAd(this.context, this.listener);
  }
}
