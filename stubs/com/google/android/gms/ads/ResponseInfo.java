// Stand-in for Google Mobile Ads: the response behind a loaded ad.
package com.google.android.gms.ads;

import java.util.UUID;

public class ResponseInfo {
    private final String responseId = UUID.randomUUID().toString();
    /**
     * Every ad gets this same fixed adapter, unlike the real SDK, where it describes the adapter
     * that served the ad.
     */
    private final AdapterResponseInfo adapter = new AdapterResponseInfo("standin");

    public String getResponseId() {
        return responseId;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return adapter;
    }
}
