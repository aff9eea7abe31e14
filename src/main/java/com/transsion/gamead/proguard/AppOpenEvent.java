/*
 * Analytics builder tagged with the "appOpen" target, whose value is the native ad unit id.
 */
package com.transsion.gamead.proguard;

import com.transsion.gamead.AdUnitIds;

public final class AppOpenEvent extends AdAnalyticsBuilder {
   public AppOpenEvent() {
      super();
      this.bundle.putString("target", "appOpen");
      this.bundle.putString("value", AdUnitIds.getNativeUnitId());
   }
}
