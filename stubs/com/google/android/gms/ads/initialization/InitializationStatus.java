// Stand-in for Google Mobile Ads (not served by any registry): the result of MobileAds.initialize,
// one status per adapter.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
