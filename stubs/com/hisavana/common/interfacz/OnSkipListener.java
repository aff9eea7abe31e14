// Stand-in for the Hisavana ad SDK (compile-only, never reached in this build): the splash skip button and countdown.
package com.hisavana.common.interfacz;

public interface OnSkipListener {
    void onClick();

    void onTimeReach();
}
