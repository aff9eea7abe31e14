// Stand-in for the TopOn (AnyThink) ad SDK (compile-only, never reached in this build): a native placement.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;

public class ATNative {
    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
    }

    public void makeAdRequest() {
    }

    public NativeAd getNativeAd() {
        return null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo();
    }

    public void setAdListener(ATNativeNetworkListener listener) {
    }

    public void setAdSourceStatusListener(Object listener) {
    }

    public void setAdMultipleLoadedListener(Object listener) {
    }
}
