// Stand-in for the Hisavana ad SDK (compile-only, never reached in this build): the view a splash ad is shown in.
package com.hisavana.mediation.ad;

import android.content.Context;
import android.widget.FrameLayout;

public class TSplashView extends FrameLayout {
    public TSplashView(Context context) {
        super(context);
    }
}
