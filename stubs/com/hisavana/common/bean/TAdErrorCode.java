// Stand-in for the Hisavana ad SDK (compile-only, never reached in this build): a load or show error.
package com.hisavana.common.bean;

public class TAdErrorCode {
    public int getErrorCode() {
        return 0;
    }

    public String getErrorMessage() {
        return null;
    }
}
