// Stand-in for the Hisavana ad SDK (compile-only, never reached in this build): the ad callbacks, a class whose methods are overridden.
package com.hisavana.common.interfacz;

import com.hisavana.common.bean.AdditionalInfo;
import com.hisavana.common.bean.TAdErrorCode;
import com.hisavana.common.bean.TAdNativeInfo;

public class TAdditionalListener {
    public void onLoadSuccess(AdditionalInfo info) {
    }

    public void onLoadFailure(TAdErrorCode errorCode, AdditionalInfo info) {
    }

    public void onTrigger(AdditionalInfo info) {
    }

    public void onTriggerShow(AdditionalInfo info) {
    }

    public void onShow(TAdNativeInfo nativeInfo, AdditionalInfo info) {
    }

    public void onShowed(AdditionalInfo info) {
    }

    public void onShowError(TAdErrorCode errorCode, AdditionalInfo info) {
    }

    public void onClick(TAdNativeInfo nativeInfo, AdditionalInfo info) {
    }

    public void onClosed(int source) {
    }

    public void onRewarded() {
    }
}
