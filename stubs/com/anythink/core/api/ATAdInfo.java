// Stand-in for the TopOn (AnyThink) ad SDK (compile-only, never reached in this build): what is known about a shown ad.
package com.anythink.core.api;

public class ATAdInfo {
    public int getNetworkFirmId() {
        return 0;
    }
}
