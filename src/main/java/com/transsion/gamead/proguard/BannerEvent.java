package com.transsion.gamead.proguard;

import android.os.BaseBundle;

import com.transsion.gamead.AdSdkHolder;
import com.transsion.gamead.SdkInfo;

public final class BannerEvent extends AdAnalyticsBuilder {
   /**
    * The value is the caller's tag.
    */
   public BannerEvent(String eventTag) {
      super();
      this.bundle.putString("target", "banner");
      BaseBundle bundle = this.bundle;
      bundle.putString("value", eventTag);
   }

   /**
    * The value is the banner unit id taken from the global config.
    */
   public BannerEvent() {
      this.bundle.putString("target", "banner");
      BaseBundle bundle = this.bundle;
      // unused read of the config class before the unit id is taken
      String tag = SdkInfo.sdkTag;
      bundle.putString("value", AdSdkHolder.config.bannerUnitId);
   }
}
