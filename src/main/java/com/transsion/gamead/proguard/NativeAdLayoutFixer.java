/*
 * Adjusts a native ad's layout for a NativeAdController. It hides the icon and rating views when
 * the ad info has no icon or no rating. If the inner container is shorter than the ad view, it
 * stretches the container to the ad view's height.
 */
package com.transsion.gamead.proguard;

import android.view.View;
import android.view.ViewGroup;

import com.transsion.gamead.R;

public final class NativeAdLayoutFixer implements Runnable {

  public final NativeAdController controller;

  public NativeAdLayoutFixer(NativeAdController controller) {
    this.controller = controller;
  }


  @Override
  public final void run() {
    ViewGroup container = controller.mAdView == null ? null : controller.mAdView.findViewById(R.id.container);
    // Returns without changes when there is no ad view or the ad view has no view with the
    // container id.
    if (container == null || controller.mAdView == null) {
      return;
    }
    if (controller.mAdInfo.getIcon() == null) {
      container.findViewById(R.id.icon_container).setVisibility(View.GONE);
    }
    if (controller.mAdInfo.getRating() == null) {
      container.findViewById(R.id.rating_bar).setVisibility(View.GONE);
    }
    // Heights come from the last layout pass, and the container only grows. For example, an ad
    // view of 300 with a container of 240 sets the container to 300, while a container of 320 is
    // left as it is.
    int expectedHeight = controller.mAdView.getHeight();
    int containerHeight = container.getHeight();
    GameAdLog.debug("GAD_Native", "verify native ad height.");
    if (containerHeight < expectedHeight) {
      GameAdLog.debug("GAD_Native",
          "Update height by hs. expectedHeight : " + expectedHeight + ", containerHeight : " + containerHeight);
      ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
      layoutParams.height=expectedHeight;
      container.setLayoutParams(layoutParams);
    }

  }
}
