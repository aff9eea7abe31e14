// Stand-in for the TopOn (AnyThink) ad SDK (compile-only, never reached in this build): the ready state of a placement.
package com.anythink.core.api;

public class ATAdStatusInfo {
    public boolean isReady() {
        return false;
    }
}
