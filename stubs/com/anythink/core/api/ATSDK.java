// Stand-in for the TopOn (AnyThink) ad SDK (compile-only, never reached in this build): SDK start-up.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void setDebuggerConfig(Context context, String deviceId, ATDebuggerConfig config) {
    }

    public static void init(Context context, String appId, String appKey) {
    }
}
