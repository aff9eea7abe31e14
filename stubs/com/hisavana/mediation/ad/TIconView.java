// Stand-in for the Hisavana ad SDK (compile-only, never reached in this build): the native-ad icon view.
package com.hisavana.mediation.ad;

import android.content.Context;
import android.widget.ImageView;

public class TIconView extends ImageView {
    public TIconView(Context context) {
        super(context);
    }
}
