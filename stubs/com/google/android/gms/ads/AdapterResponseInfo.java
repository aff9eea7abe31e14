// Stand-in for Google Mobile Ads: the ad source that served a loaded ad.
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    private final String adSourceId;

    public AdapterResponseInfo(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public String getAdSourceId() {
        return adSourceId;
    }
}
