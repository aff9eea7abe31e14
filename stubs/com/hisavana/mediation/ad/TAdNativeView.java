// Stand-in for the Hisavana ad SDK (compile-only, never reached in this build): the view a native ad is bound to.
package com.hisavana.mediation.ad;

import android.content.Context;
import android.widget.FrameLayout;

public class TAdNativeView extends FrameLayout {
    public TAdNativeView(Context context) {
        super(context);
    }

    public void release() {
    }
}
