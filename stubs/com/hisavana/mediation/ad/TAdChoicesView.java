// Stand-in for the Hisavana ad SDK (compile-only, never reached in this build): the native-ad AdChoices view.
package com.hisavana.mediation.ad;

import android.content.Context;
import android.widget.FrameLayout;

public class TAdChoicesView extends FrameLayout {
    public TAdChoicesView(Context context) {
        super(context);
    }
}
