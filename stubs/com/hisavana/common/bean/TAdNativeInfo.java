// Stand-in for the Hisavana ad SDK (compile-only, never reached in this build): a loaded native ad.
package com.hisavana.common.bean;

public class TAdNativeInfo {
    public void release() {
    }

    public boolean isExpired() {
        return false;
    }

    public Object getIcon() {
        return null;
    }

    public Double getRating() {
        return null;
    }
}
