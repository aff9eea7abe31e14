// Stand-in for the TopOn (AnyThink) ad SDK (compile-only, never reached in this build): an image view that loads a URL.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
    }
}
