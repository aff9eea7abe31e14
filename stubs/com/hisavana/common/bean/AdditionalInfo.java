// Stand-in for the Hisavana ad SDK (compile-only, never reached in this build): details a callback gives about the serving ad source.
package com.hisavana.common.bean;

public class AdditionalInfo {
    public int getSource() {
        return 0;
    }
}
