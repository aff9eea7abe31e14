// Stand-in for the Hisavana ad SDK (compile-only, never reached in this build): the native-ad media view.
package com.hisavana.mediation.ad;

import android.content.Context;
import android.widget.FrameLayout;

public class TMediaView extends FrameLayout {
    public TMediaView(Context context) {
        super(context);
    }
}
