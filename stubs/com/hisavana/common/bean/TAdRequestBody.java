// Stand-in for the Hisavana ad SDK (compile-only, never reached in this build): the request settings of a load, carrying its listener.
package com.hisavana.common.bean;

import com.hisavana.common.interfacz.TAdditionalListener;

public class TAdRequestBody {
    public void setAdListener(TAdditionalListener listener) {
    }

    public static class AdRequestBodyBuild {
        public AdRequestBodyBuild setAdditionalListener(TAdditionalListener listener) {
            return this;
        }

        public TAdRequestBody build() {
            return new TAdRequestBody();
        }
    }
}
