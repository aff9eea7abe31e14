/*
 * Reports each paid event for one native ad as an analytics event carrying currency, value in
 * micros, precision, response id and ad source id. The nativeAd is fixed at construction, so the
 * ids always describe that ad, even if the adapter loads another one later.
 */
package com.transsion.gamead.proguard;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;
import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.AdUnitIds;

public final class NativePaidEventListener implements OnPaidEventListener {
    public final NativeAdAdapter nativeAdapter;
    public final NativeAd nativeAd;

    public AdValueEvent reporter;

    public NativePaidEventListener(NativeAdAdapter nativeAdapter, NativeAd nativeAd) {
        this.nativeAdapter = nativeAdapter;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        String currencyCode = adValue.getCurrencyCode();
        long valueMicros = adValue.getValueMicros();
        int precision = adValue.getPrecisionType();

        // The reporter is built once and reused for later events. It is keyed with the native unit
        // id, the same id NativeAdAdapter.doLoad loads with.
        if (reporter == null) {
            reporter = new AdValueEvent("native", AdUnitIds.getNativeUnitId());
        }
        String responseId = NativeAdAdapter.getResponseId(nativeAd);
        // Stays "" unless the ad, its response info and the loaded adapter info are all non-null.
        String adSourceId = "";
        if (nativeAd != null) {
            ResponseInfo responseInfo = nativeAd.getResponseInfo();
            if (responseInfo != null) {
                AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
                if (loadedAdapterResponseInfo != null) {
                    adSourceId = loadedAdapterResponseInfo.getAdSourceId();
                }
            }
        }
        // The one reporter bundle is updated with this event's values and then tracked, so each
        // event reuses the same bundle object.
        reporter.setAdValueDetails(currencyCode, valueMicros, precision, responseId, adSourceId);
        AnalyticsTracker.trackTrigger(reporter.bundle);
    }
}
