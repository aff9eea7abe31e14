// Stand-in for the TopOn (AnyThink) ad SDK (compile-only, never reached in this build): a load or show error.
package com.anythink.core.api;

public class AdError {
    public String getCode() {
        return null;
    }

    public String getDesc() {
        return null;
    }
}
