// Stand-in for the TopOn (AnyThink) ad SDK (compile-only, never reached in this build): a loaded native ad (destory is the SDK's own spelling).
package com.anythink.nativead.api;

import android.view.View;

public class NativeAd {
    public void destory() {
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
    }

    public boolean isNativeExpress() {
        return false;
    }

    public ATNativeMaterial getAdMaterial() {
        return null;
    }

    public void renderAdContainer(ATNativeAdView adView, View view) {
    }

    public void prepare(ATNativeAdView adView, ATNativePrepareInfo prepareInfo) {
    }
}
