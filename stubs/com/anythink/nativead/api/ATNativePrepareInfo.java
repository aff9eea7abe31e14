// Stand-in for the TopOn (AnyThink) ad SDK (compile-only, never reached in this build): which views of a rendered native ad take part in clicks.
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

public class ATNativePrepareInfo {
    public void setMainImageView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setTitleView(View view) {
    }

    public void setDescView(View view) {
    }

    public void setCtaView(View view) {
    }

    public void setClickViewList(List<View> views) {
    }
}
