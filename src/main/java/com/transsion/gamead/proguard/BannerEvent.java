package com.transsion.gamead.proguard;

import com.transsion.gamead.AdSdkHolder;
import com.transsion.gamead.SdkInfo;

public final class BannerEvent extends AdAnalyticsBuilder {
   /**
    * The value is the caller's unit id.
    */
   public BannerEvent(String unitId) {
      super();
      this.bundle.putString("target", "banner");
      this.bundle.putString("value", unitId);
   }

   /**
    * The value is the banner unit id taken from the global config.
    */
   public BannerEvent() {
      this.bundle.putString("target", "banner");
      // unused read of the config class before the unit id is taken
      String tag = SdkInfo.sdkTag;
      this.bundle.putString("value", AdSdkHolder.config.bannerUnitId);
   }
}
