// Stand-in for the Hisavana ad SDK (compile-only, never reached in this build): a native ad loader.
package com.hisavana.mediation.ad;

import android.content.Context;

import com.hisavana.common.bean.TAdNativeInfo;
import com.hisavana.common.bean.TAdRequestBody;

import java.util.List;

public class TNativeAd {
    public TNativeAd(Context context, String adUnitId) {
    }

    public void setRequestBody(TAdRequestBody requestBody) {
    }

    public void loadAd() {
    }

    public boolean hasAd() {
        return false;
    }

    public List<TAdNativeInfo> getNativeAdInfo() {
        return null;
    }

    public void bindNativeView(TAdNativeView view, TAdNativeInfo info, ViewBinder binder) {
    }
}
